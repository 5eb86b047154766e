package com.nd.hilauncherdev.launcher.navigation;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail.ImageLoadCallback;

/**
 * Shows a loaded contact picture in its row, when the row still shows the result it was loaded for.
 */
final class GroupIconCallback implements ImageLoadCallback {
	final GroupedResultAdapter adapter;
	private final GroupViewHolder holder;

	GroupIconCallback(GroupedResultAdapter adapter, GroupViewHolder holder) {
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
