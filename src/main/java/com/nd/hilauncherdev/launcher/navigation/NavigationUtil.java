package com.nd.hilauncherdev.launcher.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser.PandahomeBrowserActivity;

import java.util.List;

/**
 * Fills the navigation's site views and opens sites.
 */
public final class NavigationUtil {
	/** Number of catalogue sites a favourites grid shows. */
	private static final int SAVED_SITES = 8;

	private NavigationUtil() {
	}

	static List getSavedSites(Context context) {
		return SiteManager.getSites(context, null, SAVED_SITES);
	}

	/** Marks the catalogue sites shown in a grid, so they open but are not edited. */
	static void bindSavedSites(Context context, List sites, NavigationFavoriteSiteView view) {
		for (Object site : sites) {
			((SiteInfo) site).viewType = SiteInfo.TYPE_SAVED;
		}
	}

	/** Lays the favourites grid out four sites wide. */
	static void bindFavoriteView(Context context, NavigationFavoriteSiteView view) {
		view.setNumColumns(4);
	}

	/** After the sites change, the navigation panel shows them again. */
	public static void bindNavigation(Context context, NavigationFavoriteSiteView view, NavigationView navigation) {
		if (navigation != null) {
			navigation.refreshSiteDetail();
		}
	}

	/** Fills a site list with the whole catalogue. */
	static void bindSiteView(Context context, NavigationSiteView siteView) {
		siteView.setSites(SiteManager.getSites(context, null, Integer.MAX_VALUE));
	}

	/** Opens a site in the navigation's browser. */
	static void openSite(Context context, SiteInfo site) {
		Intent intent = new Intent(context, PandahomeBrowserActivity.class);
		intent.putExtra("open_url", site.url);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
