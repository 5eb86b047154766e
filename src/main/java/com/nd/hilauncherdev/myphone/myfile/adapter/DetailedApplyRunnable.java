package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.graphics.Bitmap;

/**
 * Sets the thumbnail that DetailedLoadRunnable loaded on the queued holder while that still shows
 * the entry.
 */
final class DetailedApplyRunnable implements Runnable {
	final DetailedLoadRunnable loader;
	private final FileEntry item;
	private final DetailedViewHolder holder;

	DetailedApplyRunnable(DetailedLoadRunnable loader, FileEntry item, DetailedViewHolder holder) {
		this.loader = loader;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public final void run() {
		// A holder recycled for another entry keeps that entry's icon.
		if (holder.item != item) {
			return;
		}
		holder.icon.setImageBitmap((Bitmap) item.thumbnail.get());
	}
}
