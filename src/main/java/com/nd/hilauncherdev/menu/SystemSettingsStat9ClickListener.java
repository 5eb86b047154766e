/*
 * Click handler bound to a SystemSettingsActivity: logs event 14010202 with label "9" through
 * StatisticsUtil, then calls SystemSettingsActivity.openApplicationSettings, so logging always
 * happens first.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class SystemSettingsStat9ClickListener implements View.OnClickListener {
	final SystemSettingsActivity activity;

	SystemSettingsStat9ClickListener(SystemSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		StatisticsUtil.logEvent(activity, 14010202, "9");
		SystemSettingsActivity.openApplicationSettings(activity);
	}
}
