/*
 * Turns a tap on a favourites grid cell into opening that site. The SiteInfo at the tapped
 * position comes from the grid's adapter and goes to NavigationUtil.openSite.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped site of a favourites grid in the browser.
 */
final class DefaultClickListener implements AdapterView.OnItemClickListener {
	final NavigationFavoriteSiteView view;

	DefaultClickListener(NavigationFavoriteSiteView view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		SiteInfo site = (SiteInfo) view.adapter.getItem(position);
		// A cell whose url is null does nothing when tapped.
		if (site.url != null) {
			NavigationUtil.openSite(view.context, site);
		}
	}
}
