/*
 * Hides the menu with the normal animation, then starts SearchActivity for a result with request
 * code 11005 through the menu's launcher. It logs the shared menu event and records a second
 * statistics event with the value "4".
 */
package com.nd.hilauncherdev.menu;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.navigation.SearchActivity;

final class SearchClickListener implements View.OnClickListener {
	final TopMenu menu;

	SearchClickListener(final TopMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(final View view) {
		menu.normalAnimation = true;
		menu.hide();

		Intent intent = new Intent(menu.launcher, SearchActivity.class);
		ActivityLauncher.startActivityForResult(menu.launcher, intent, 11005);
		StatisticsUtil.logEvent(menu.launcher, 61101211, "");
		StatisticsUtil.recordEvent(menu.launcher, 63101801, "4");
	}
}
