/*
 * Handles a click for the settings entry labelled "8": submits statistics event 14010202 with
 * label "8" first, then calls SystemSettingsActivity.access$1900 on the owning activity.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class SettingsItem8ClickListener implements View.OnClickListener {
    final SystemSettingsActivity activity;

    SettingsItem8ClickListener(SystemSettingsActivity systemSettingsActivity) {
        activity = systemSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        StatisticsUtil.submitEvent(activity, 14010202, "8");
        SystemSettingsActivity.access$1900(activity);
    }
}
