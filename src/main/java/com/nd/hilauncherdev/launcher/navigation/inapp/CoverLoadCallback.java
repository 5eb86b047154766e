/*
 * Bound to one VideoItem. A loaded bitmap is set on the layout's cover view only when its url
 * equals that video's coverUrl, so a null bitmap or an image loaded for another address is
 * dropped.
 */
package com.nd.hilauncherdev.launcher.navigation.inapp;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail.ImageLoadCallback;

/**
 * Shows a video's cover once it is loaded.
 */
final class CoverLoadCallback implements ImageLoadCallback {
	final SearchResultsVideoDetailsLayout layout;
	private final VideoItem video;

	CoverLoadCallback(SearchResultsVideoDetailsLayout layout, VideoItem video) {
		this.layout = layout;
		this.video = video;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, String url) {
		if (bitmap != null && url != null && url.equals(video.coverUrl)) {
			layout.coverView.setImageBitmap(bitmap);
		}
	}
}
