/*
 * Opens an alarm clock app from its shortcut, asking the theme icon manager which activity to
 * launch and showing a message when none is found.
 */
package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.theme.icon.ThemeIconManager;

public final class AlarmClockToggle extends SwitchItemBase {
    public AlarmClockToggle(ShortcutInfo launcherItem) {
        super(launcherItem);
    }

    @Override
    public void loadData(Context context, int curValue) {
        // The label is a fixed 2 rather than curValue; this event id also carries 1 for wireless,
        // 3 for date, 4 for app manager and 5 for sound settings.
        StatisticsUtil.record(context,
                14010201,
                String.valueOf(2));
        // 根据当前的主题去打开闹钟
        String startUriActivity = "com.android.alarmclock|com.android.alarmclock.alarmclock";
        // The lookup key is a package and a class joined by '|'; a non-null result is read as
        // package at index 0 and class at index 1.
        String[] start = ThemeIconManager.getInstance().findComponent(startUriActivity);
        // Null means no matching component, so the user sees a message and no intent is built.
        if (null == start) {
            ActivityLauncher.showMessage(context, R.string.toggle_alarm_clock_not_found);
            return;
        }
        Intent startIntent = new Intent();
        startIntent.setComponent(new ComponentName(start[0], start[1]));
        ActivityLauncher.startActivity(context, startIntent);
    }
}
