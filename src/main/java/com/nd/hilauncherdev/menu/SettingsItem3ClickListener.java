/*
 * Handles a click for the settings entry labelled "3": submits statistics event 14010202 with
 * label "3" first, then calls SystemSettingsActivity.access$1400 on the owning activity.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class SettingsItem3ClickListener implements View.OnClickListener {
    final SystemSettingsActivity activity;

    SettingsItem3ClickListener(SystemSettingsActivity systemSettingsActivity) {
        activity = systemSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        StatisticsUtil.submitEvent(activity, 14010202, "3");
        SystemSettingsActivity.access$1400(activity);
    }
}
