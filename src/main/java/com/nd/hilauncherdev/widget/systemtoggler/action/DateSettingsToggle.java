/*
 * Opens the system date and time settings screen from its shortcut after recording a statistics
 * event.
 */
package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

public final class DateSettingsToggle extends SwitchItemBase {
    public DateSettingsToggle(ShortcutInfo launcherItem) {
        super(launcherItem);
    }

    @Override
    public void loadData(Context context, int curValue) {
        // Logs a fixed label 3 under the event shared by the settings shortcuts, so curValue never
        // affects this record.
        StatisticsUtil.record(context,
                14010201,
                String.valueOf(3));
        ActivityLauncher.startActivity(context, new Intent(Settings.ACTION_DATE_SETTINGS));
    }
}
