package com.nd.hilauncherdev.launcher.navigation;

import android.widget.TextView;

/**
 * Row views of the web search history list.
 */
final class HistoryViewHolder {
	final WebSearchHistoryAdapter adapter;
	TextView text;

	HistoryViewHolder(WebSearchHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
