/*
 * Handles the "ok" answer. It marks the set-default guide as shown, logs event 62000313 with label
 * "ok", hides the menu, and then posts SettingsLaunchTask on secondPanel to run 165 ms later.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.view.View;
import android.view.View.OnClickListener;

import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class OkClickListener implements OnClickListener {
	final LauncherHomeMenu menu;

	OkClickListener(final LauncherHomeMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(final View v) {
		LauncherSettings.getInstance().markHomeMenuSetDefGuideShown();
		StatisticsUtil.logEvent(this.menu.getContext(), 62000313, "ok");
		this.menu.hide();
		this.menu.secondPanel.postDelayed(new SettingsLaunchTask(this), 165L);
	}
}
