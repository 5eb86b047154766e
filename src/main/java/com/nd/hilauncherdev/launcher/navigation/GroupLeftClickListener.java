/*
 * Each listener holds one search result. A click passes that result's intent, with the adapter's
 * context, to ActivityLauncher.launchActivity; the adapter is used only for its context.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

/**
 * The launch button of a web site result: opens the site.
 */
final class GroupLeftClickListener implements View.OnClickListener {
	final GroupedResultAdapter adapter;
	private final SearchResult item;

	GroupLeftClickListener(GroupedResultAdapter adapter, SearchResult item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		ActivityLauncher.launchActivity(adapter.context, item.getIntent());
	}
}
