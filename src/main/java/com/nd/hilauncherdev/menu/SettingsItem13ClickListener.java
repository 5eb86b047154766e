/*
 * Handles a click for the settings entry labelled "13": submits statistics event 14010202 with
 * label "13" first, then calls SystemSettingsActivity.access$700 on the owning activity.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class SettingsItem13ClickListener implements View.OnClickListener {
    final SystemSettingsActivity activity;

    SettingsItem13ClickListener(SystemSettingsActivity systemSettingsActivity) {
        activity = systemSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        StatisticsUtil.submitEvent(activity, 14010202, "13");
        SystemSettingsActivity.access$700(activity);
    }
}
