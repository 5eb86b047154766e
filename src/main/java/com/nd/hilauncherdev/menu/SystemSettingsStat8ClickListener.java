/*
 * Click handler bound to a SystemSettingsActivity: logs event 14010202 with label "8" through
 * StatisticsUtil, then calls SystemSettingsActivity.openSystemToggle, so logging always happens
 * first.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class SystemSettingsStat8ClickListener implements View.OnClickListener {
	final SystemSettingsActivity activity;

	SystemSettingsStat8ClickListener(SystemSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		StatisticsUtil.logEvent(activity, 14010202, "8");
		SystemSettingsActivity.openSystemToggle(activity);
	}
}
