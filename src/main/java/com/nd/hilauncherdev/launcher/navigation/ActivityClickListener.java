package com.nd.hilauncherdev.launcher.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Clicks of the editable favourites grid of the site settings: the "add" cell opens the screen
 * that adds a site (its result refreshes the grid), a site opens in the browser.
 */
final class ActivityClickListener implements AdapterView.OnItemClickListener {
	final NavigationFavoriteSiteView view;
	private final Activity activity;
	private final NavigationView navigation;

	ActivityClickListener(NavigationFavoriteSiteView view, Activity activity, NavigationView navigation) {
		this.view = view;
		this.activity = activity;
		this.navigation = navigation;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		SiteInfo site = (SiteInfo) view.adapter.getItem(position);
		if (site.viewType == SiteInfo.TYPE_ADD) {
			activity.startActivityForResult(new Intent(activity, AddNavFavoriteSiteActivity.class), 0);
		} else if (site.url != null) {
			NavigationUtil.openSite(activity, site);
		}
	}
}
