/*
 * Runs SystemToggler's reset and, if it throws, shows a failure message and prints the stack
 * trace.
 */
package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.Context;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

public final class ResetToggle extends SwitchItemBase {
    public ResetToggle(ShortcutInfo launcherItem) {
        super(launcherItem);
    }

    @Override
    public void loadData(Context context, int curValue) {
        try {
            // Takes no arguments, so the context is used only for the failure message below.
            SystemToggler.reset();
        } catch (Exception e) {
            ActivityLauncher.showMessage(context, R.string.toggle_reset_failed);
            e.printStackTrace();
        }
    }
}
