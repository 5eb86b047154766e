/*
 * Settings screen holding two site grids that share one Handler: favorites_other hides local sites
 * and shows the saved ones, and favorites_by_user hides saved sites, shows local sites and takes
 * clicks. On RESULT_OK from a started activity it refreshes the user grid and the launcher's
 * navigation view. onDestroy drops any posts still queued on the shared handler.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.navigation.NavigationFavoriteSiteView;
import com.nd.hilauncherdev.launcher.navigation.NavigationView;
import com.nd.hilauncherdev.launcher.navigation.NavigationUtil;

public class SitesLayoutSettingsActivity extends Activity {

	private NavigationFavoriteSiteView favoritesView;
	private NavigationView navigationView;
	private Handler handler;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK is handled, whatever the request code.
		switch (resultCode) {
		case Activity.RESULT_OK:
			favoritesView.refreshItems();
			navigationView.refreshSiteDetail();
			NavigationUtil
					.bindNavigation(this, favoritesView, navigationView);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.nav_edit_view_layout);
		final Launcher launcher = AppContextHolder.getLauncher();
		// Without a launcher the layout is shown but neither grid is set up.
		if (launcher == null) {
			return;
		}

		navigationView = launcher.getNavigationView();
		// Created in onCreate, so posted grid notifications run on the main thread.
		handler = new Handler();

		NavigationFavoriteSiteView defaultSitesView = (NavigationFavoriteSiteView) findViewById(R.id.favorites_other);
		defaultSitesView.init(handler);
		// Flags are set before reload so the first refreshItems already applies them.
		defaultSitesView.setTransparentSelector(true);
		defaultSitesView.reload();

		favoritesView = (NavigationFavoriteSiteView) findViewById(R.id.favorites_by_user);
		favoritesView.init(handler);
		favoritesView.bindClickListener(this, navigationView);
		favoritesView.setHideSavedSites(true);
		favoritesView.reload();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Clears queued adapter notifications so none run after the activity is gone.
			handler.removeCallbacksAndMessages(null);
		}
		this.handler = null;
	}
}
