/*
 * Handles a click for the settings entry labelled "7": submits statistics event 14010202 with
 * label "7" first, then calls SystemSettingsActivity.access$1800 on the owning activity.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class SettingsItem7ClickListener implements View.OnClickListener {
    final SystemSettingsActivity activity;

    SettingsItem7ClickListener(SystemSettingsActivity systemSettingsActivity) {
        activity = systemSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        StatisticsUtil.submitEvent(activity, 14010202, "7");
        SystemSettingsActivity.access$1800(activity);
    }
}
