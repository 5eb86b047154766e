package com.nd.hilauncherdev.launcher.navigation;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail.ImageLoadCallback;

/**
 * Shows a suggestion's thumbnail in its row once it has been loaded.
 */
final class ThumbnailCallback implements ImageLoadCallback {
	final SearchItemAdapter adapter;
	private final ItemViewHolder holder;

	ThumbnailCallback(SearchItemAdapter adapter, ItemViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String resourceUri) {
		if (bitmap != null) {
			holder.iconView.setImageBitmap(bitmap);
		}
	}
}
