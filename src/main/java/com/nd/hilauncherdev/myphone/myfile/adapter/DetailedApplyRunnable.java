package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.lang.ref.SoftReference;

/**
 * Loads the thumbnail by path, caches it softly and sets it on the queued holder.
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
		item.thumbnail = new SoftReference<>(FileUtil.getThumbnail(loader.adapter.context, item.path));
		// The holder may now belong to another row; a null thumbnail clears the icon.
		holder.icon.setImageBitmap((Bitmap) item.thumbnail.get());
	}
}
