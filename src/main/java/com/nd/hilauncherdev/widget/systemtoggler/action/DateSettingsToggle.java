package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.nd.hilauncherdev.kitset.analytics.ActionStatistics;
import com.nd.hilauncherdev.kitset.util.IntentLauncher;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

public final class DateSettingsToggle extends SwitchItemBase {
    public DateSettingsToggle(ShortcutInfo launcherItem) {
        super(launcherItem);
    }

    @Override
    public void loadData(Context context, int curValue) {
        ActionStatistics.record(context,
                14010201,
                String.valueOf(3));
        IntentLauncher.startActivity(context, new Intent(Settings.ACTION_DATE_SETTINGS));
    }
}
