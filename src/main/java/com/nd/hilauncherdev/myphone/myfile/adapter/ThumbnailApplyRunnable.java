package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.myphone.myfile.MyFileItem;

/**
 * Sets the thumbnail that ThumbnailLoadRunnable loaded on the holder it was queued for while that
 * still shows the item.
 */
final class ThumbnailApplyRunnable implements Runnable {
	final ThumbnailLoadRunnable loader;
	private final MyFileItem item;
	private final MyFileViewHolder holder;

	ThumbnailApplyRunnable(ThumbnailLoadRunnable loader, MyFileItem item, MyFileViewHolder holder) {
		this.loader = loader;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public final void run() {
		// A holder recycled for another item keeps that item's icon.
		if (this.holder.item != this.item) {
			return;
		}
		this.holder.icon.setImageBitmap((Bitmap) this.item.getIcon().get());
	}

}
