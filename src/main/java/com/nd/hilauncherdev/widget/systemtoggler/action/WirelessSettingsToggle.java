/*
 * Opens the system wireless settings screen after recording the tap under the event shared by the
 * settings shortcuts, with a fixed label 1.
 */
package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * 快捷设置项 - 无线设置
 */
public final class WirelessSettingsToggle extends SwitchItemBase {
    public WirelessSettingsToggle(ShortcutInfo launcherItem) {
        super(launcherItem);
    }

    @Override
    public void loadData(Context context, int curValue) {
        StatisticsUtil.record(context,
                14010201,
                String.valueOf(1));
        // Launches through startActivitySafely, whereas the date and sound settings toggles use
        // ActivityLauncher.startActivity.
        ActivityLauncher.startActivitySafely(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

}
