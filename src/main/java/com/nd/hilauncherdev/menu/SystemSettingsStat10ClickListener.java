/*
 * Click handler bound to a SystemSettingsActivity: logs event 14010202 with label "10" through
 * StatisticsUtil, then calls SystemSettingsActivity.openStorageSettings, so logging always happens
 * first.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class SystemSettingsStat10ClickListener implements View.OnClickListener {
	final SystemSettingsActivity activity;

	SystemSettingsStat10ClickListener(SystemSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		StatisticsUtil.logEvent(activity, 14010202, "10");
		SystemSettingsActivity.openStorageSettings(activity);
	}
}
