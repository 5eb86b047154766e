package com.nd.hilauncherdev.menu;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.ActionLogger;
import com.nd.hilauncherdev.kitset.analytics.ActionStatistics;
import com.nd.hilauncherdev.kitset.util.IntentUtils;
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
		IntentUtils.startActivityForResult(menu.launcher, intent, 11005);
		ActionLogger.logEvent(menu.launcher, 61101211, "");
		ActionStatistics.recordEvent(menu.launcher, 63101801, "4");
	}
}
