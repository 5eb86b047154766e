package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.lang.ref.SoftReference;

/**
 * Loads the thumbnail by path, caches it softly and sets it on the queued holder while that still
 * shows the entry.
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
		// A holder recycled for another entry keeps that entry's icon.
		if (holder.item != item) {
			return;
		}
		holder.icon.setImageBitmap((Bitmap) item.thumbnail.get());
	}
}
