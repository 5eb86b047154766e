/*
 * Locks the screen through SystemToggler when tapped; unlike most toggles here it records no
 * statistics and ignores curValue.
 */
package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.Context;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

public final class ScreenLockToggle extends SwitchItemBase {
    public ScreenLockToggle(ShortcutInfo launcherItem) {
        super(launcherItem);
    }

    @Override
    public void loadData(Context context, int curValue) {
        SystemToggler.lockScreen(context);
    }
}
