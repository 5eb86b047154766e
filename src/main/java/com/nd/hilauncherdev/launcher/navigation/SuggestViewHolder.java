package com.nd.hilauncherdev.launcher.navigation;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views of the web suggestion list.
 */
final class SuggestViewHolder {
	final WebSearchSuggestAdapter adapter;
	TextView text;
	ImageView icon;

	SuggestViewHolder(WebSearchSuggestAdapter adapter) {
		this.adapter = adapter;
	}
}
