/*
 * Handles a click for the settings entry labelled "5": submits statistics event 14010202 with
 * label "5" first, then calls the owning activity's openLockSettings.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class SettingsItem5ClickListener implements View.OnClickListener {
    final SystemSettingsActivity activity;

    SettingsItem5ClickListener(SystemSettingsActivity systemSettingsActivity) {
        activity = systemSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        StatisticsUtil.submitEvent(activity, 14010202, "5");
        activity.openLockSettings();
    }
}
