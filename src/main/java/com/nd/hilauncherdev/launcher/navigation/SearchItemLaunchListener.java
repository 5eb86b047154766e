/*
 * Each listener is bound to one suggestion's SearchResult. A click launches that result's intent
 * through ActivityLauncher with the adapter's context; the adapter is used for nothing else.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

/**
 * Starts the app or contact of a suggestion row.
 */
final class SearchItemLaunchListener implements View.OnClickListener {
	final SearchItemAdapter adapter;
	private final SearchResult item;

	SearchItemLaunchListener(SearchItemAdapter adapter, SearchResult item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		ActivityLauncher.launchActivity(adapter.context, item.getIntent());
	}
}
