package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Clicks of the site list of the add-site screen: a site fills the inputs; the footer title
 * (the last row) takes no action.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	final AddNavFavoriteSiteActivity activity;
	private final SiteListAdapter adapter;
	private final TextView titleText;
	private final ImageView arrowImage;

	ItemClickListener(AddNavFavoriteSiteActivity activity, SiteListAdapter adapter, TextView titleText,
			ImageView arrowImage) {
		this.activity = activity;
		this.adapter = adapter;
		this.titleText = titleText;
		this.arrowImage = arrowImage;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < adapter.getCount()) {
			SiteInfo site = (SiteInfo) adapter.getItem(position);
			adapter.fillListener.fillSite(site.name, site.url);
		}
	}
}
