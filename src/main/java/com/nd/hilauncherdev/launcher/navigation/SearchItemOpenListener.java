/*
 * A click builds an intent for PandahomeBrowserActivity that carries the row's source text as the
 * open_search_word extra, and starts it from the adapter's context.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser.PandahomeBrowserActivity;

/**
 * Searches the text of a suggestion row in the navigation's browser.
 */
final class SearchItemOpenListener implements View.OnClickListener {
	final SearchItemAdapter adapter;
	private final SearchResult item;

	SearchItemOpenListener(SearchItemAdapter adapter, SearchResult item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, PandahomeBrowserActivity.class);
		intent.putExtra("open_search_word", item.getSourceText());
		// FLAG_ACTIVITY_NEW_TASK lets the start succeed when the adapter's context is not an
		// Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}
