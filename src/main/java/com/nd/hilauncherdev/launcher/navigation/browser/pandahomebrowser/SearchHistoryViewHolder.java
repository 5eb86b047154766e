package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

import android.widget.TextView;

/**
 * The text view of one search history row.
 */
final class SearchHistoryViewHolder {
	final SearchHistoryAdapter adapter;
	TextView textView;

	SearchHistoryViewHolder(SearchHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
