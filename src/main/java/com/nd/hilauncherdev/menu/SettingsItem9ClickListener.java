/*
 * Handles a click for the settings entry labelled "9": submits statistics event 14010202 with
 * label "9" first, then calls SystemSettingsActivity.access$2000 on the owning activity.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class SettingsItem9ClickListener implements View.OnClickListener {
    final SystemSettingsActivity activity;

    SettingsItem9ClickListener(SystemSettingsActivity systemSettingsActivity) {
        activity = systemSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        StatisticsUtil.submitEvent(activity, 14010202, "9");
        SystemSettingsActivity.access$2000(activity);
    }
}
