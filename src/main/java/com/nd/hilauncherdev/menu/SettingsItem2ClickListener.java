/*
 * Handles a click for the settings entry labelled "2": submits statistics event 14010202 with
 * label "2" first, then calls SystemSettingsActivity.access$900 on the owning activity.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class SettingsItem2ClickListener implements View.OnClickListener {
    final SystemSettingsActivity activity;

    SettingsItem2ClickListener(SystemSettingsActivity systemSettingsActivity) {
        activity = systemSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        StatisticsUtil.submitEvent(activity, 14010202, "2");
        SystemSettingsActivity.access$900(activity);
    }
}
