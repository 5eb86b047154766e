package com.nd.hilauncherdev.launcher.navigation;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail.ImageLoadCallback;

/**
 * Shows a loaded thumbnail in its row, when the row still shows the result it was loaded for.
 */
final class GroupThumbnailCallback implements ImageLoadCallback {
	final GroupedResultAdapter adapter;
	private final GroupViewHolder holder;

	GroupThumbnailCallback(GroupedResultAdapter adapter, GroupViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String resourceUri) {
		if (bitmap != null && resourceUri != null && holder.h != null && resourceUri.equals(holder.h.getImageUri())) {
			holder.c.setImageBitmap(bitmap);
		}
	}
}
