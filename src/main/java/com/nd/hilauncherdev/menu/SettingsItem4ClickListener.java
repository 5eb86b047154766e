/*
 * Handles a click for the settings entry labelled "4": submits statistics event 14010202 with
 * label "4" first, then calls SystemSettingsActivity.access$1500 on the owning activity.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class SettingsItem4ClickListener implements View.OnClickListener {
    final SystemSettingsActivity activity;

    SettingsItem4ClickListener(SystemSettingsActivity systemSettingsActivity) {
        activity = systemSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        StatisticsUtil.submitEvent(activity, 14010202, "4");
        SystemSettingsActivity.access$1500(activity);
    }
}
