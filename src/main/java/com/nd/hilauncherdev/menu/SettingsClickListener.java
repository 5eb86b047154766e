/*
 * Hides the menu after setting animateIn rather than normalAnimation, opens the system settings
 * from the launcher cast to Context, and logs the shared menu statistics event.
 */
package com.nd.hilauncherdev.menu;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

final class SettingsClickListener implements View.OnClickListener {
	final TopMenu menu;

	SettingsClickListener(final TopMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(final View view) {
		menu.animateIn = true;
		menu.hide();
		ActivityLauncher.openSystemSettings((Context) menu.launcher);
		StatisticsUtil.logEvent(menu.launcher, 61101211, "");
	}
}
