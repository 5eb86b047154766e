package com.nd.hilauncherdev.launcher.navigation.inapp;

import android.view.View;

import com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail.AppDownloader;

/**
 * Plays the video (its first episode, if it has episodes) in the app that offers it; without that
 * app, its download is offered.
 */
final class PlayClickListener implements View.OnClickListener {
	final SearchResultsVideoDetailsLayout layout;

	PlayClickListener(SearchResultsVideoDetailsLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(View v) {
		VideoItem video = layout.video;
		String url = video.episodes != null && video.episodes.length > 0 ? video.episodes[0].url : "";
		AppDownloader.launchOrPrompt(layout.context, video.relatedItem, url, video.title);
	}
}
