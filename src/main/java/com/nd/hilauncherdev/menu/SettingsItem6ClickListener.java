/*
 * Handles a click for the settings entry labelled "6": submits statistics event 14010202 with
 * label "6" first, then calls SystemSettingsActivity.access$1700 on the owning activity.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class SettingsItem6ClickListener implements View.OnClickListener {
    final SystemSettingsActivity activity;

    SettingsItem6ClickListener(SystemSettingsActivity systemSettingsActivity) {
        activity = systemSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        StatisticsUtil.submitEvent(activity, 14010202, "6");
        SystemSettingsActivity.access$1700(activity);
    }
}
