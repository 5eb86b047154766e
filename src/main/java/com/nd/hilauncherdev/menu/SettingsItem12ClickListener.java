/*
 * Handles a click for the settings entry labelled "12": submits statistics event 14010202 with
 * label "12" first, then calls SystemSettingsActivity.access$2300 on the owning activity.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class SettingsItem12ClickListener implements View.OnClickListener {
    final SystemSettingsActivity activity;

    SettingsItem12ClickListener(SystemSettingsActivity systemSettingsActivity) {
        activity = systemSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        StatisticsUtil.submitEvent(activity, 14010202, "12");
        SystemSettingsActivity.access$2300(activity);
    }
}
