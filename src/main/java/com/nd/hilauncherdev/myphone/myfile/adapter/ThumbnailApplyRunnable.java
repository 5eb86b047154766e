package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.myfile.MyFileItem;

import java.lang.ref.SoftReference;

/**
 * Loads the thumbnail by item name, caches it softly and sets it on the holder it was queued for
 * while that still shows the item.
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
		this.item.setIcon(new SoftReference(FileUtil.getThumbnail(this.loader.adapter.context, this.item.getName())));
		// A holder recycled for another item keeps that item's icon.
		if (this.holder.item != this.item) {
			return;
		}
		this.holder.icon.setImageBitmap((Bitmap) this.item.getIcon().get());
	}

}
