/*
 * Flips GPS through SystemToggler.toggleGps on each tap, first recording the tap and the state
 * passed in under this toggle's own statistics event.
 */
package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.Context;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

public final class GpsToggle extends SwitchItemBase {
    public GpsToggle(ShortcutInfo launcherItem) {
        super(launcherItem);
    }

    @Override
    public void loadData(Context context, int curValue) {
        StatisticsUtil.record(context,
                14010110,
                String.valueOf(curValue));
        SystemToggler.toggleGps(context);
    }
}
