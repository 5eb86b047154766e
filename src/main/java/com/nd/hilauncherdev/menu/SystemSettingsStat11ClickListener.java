/*
 * Click handler bound to a SystemSettingsActivity: logs event 14010202 with label "11" through
 * StatisticsUtil, then calls SystemSettingsActivity.openBatterySettings, so logging always happens
 * first.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class SystemSettingsStat11ClickListener implements View.OnClickListener {
	final SystemSettingsActivity activity;

	SystemSettingsStat11ClickListener(SystemSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		StatisticsUtil.logEvent(activity, 14010202, "11");
		SystemSettingsActivity.openBatterySettings(activity);
	}
}
