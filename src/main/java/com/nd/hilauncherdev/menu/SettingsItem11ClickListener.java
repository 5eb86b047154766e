/*
 * Handles a click for the settings entry labelled "11": submits statistics event 14010202 with
 * label "11" first, then calls SystemSettingsActivity.access$2200 on the owning activity.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class SettingsItem11ClickListener implements View.OnClickListener {
    final SystemSettingsActivity activity;

    SettingsItem11ClickListener(SystemSettingsActivity systemSettingsActivity) {
        activity = systemSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        StatisticsUtil.submitEvent(activity, 14010202, "11");
        SystemSettingsActivity.access$2200(activity);
    }
}
