/*
 * Handles a click for the settings entry labelled "10": submits statistics event 14010202 with
 * label "10" first, then calls SystemSettingsActivity.access$2100 on the owning activity.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class SettingsItem10ClickListener implements View.OnClickListener {
    final SystemSettingsActivity activity;

    SettingsItem10ClickListener(SystemSettingsActivity systemSettingsActivity) {
        activity = systemSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        StatisticsUtil.submitEvent(activity, 14010202, "10");
        SystemSettingsActivity.access$2100(activity);
    }
}
