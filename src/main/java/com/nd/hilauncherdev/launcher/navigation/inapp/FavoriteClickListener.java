package com.nd.hilauncherdev.launcher.navigation.inapp;

import android.view.View;

import com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail.AppDownloader;

/**
 * Favourites are kept by the app that offers the video: a tap opens it, or offers its download.
 */
final class FavoriteClickListener implements View.OnClickListener {
	final SearchResultsVideoDetailsLayout layout;

	FavoriteClickListener(SearchResultsVideoDetailsLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(View v) {
		AppDownloader.launchOrPrompt(layout.context, layout.video.relatedItem, "", layout.video.title);
	}
}
