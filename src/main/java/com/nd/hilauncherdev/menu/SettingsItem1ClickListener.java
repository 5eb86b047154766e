/*
 * Handles a click for the settings entry labelled "1": submits statistics event 14010202 with
 * label "1" first, then calls SystemSettingsActivity.access$800 on the owning activity.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class SettingsItem1ClickListener implements View.OnClickListener {
    final SystemSettingsActivity activity;

    SettingsItem1ClickListener(SystemSettingsActivity systemSettingsActivity) {
        activity = systemSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        StatisticsUtil.submitEvent(activity, 14010202, "1");
        SystemSettingsActivity.access$800(activity);
    }
}
