package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.lang.ref.SoftReference;

/** Loads a folder's cover thumbnail off the UI thread and shows it in the row it was queued for. */
final class RecordIconLoader implements Runnable {
	final RecordAdapter adapter;
	private final AlbumItem item;
	private final RecordViewHolder holder;

	RecordIconLoader(RecordAdapter adapter, AlbumItem item, RecordViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public final void run() {
		final Bitmap bitmap = FileUtil.getThumbnail(adapter.context, item.path);
		item.thumbnail = new SoftReference<Bitmap>(bitmap);
		adapter.handler.post(new Runnable() {
			public void run() {
				if (holder.item != item) {
					return;
				}
				holder.icon.setImageBitmap(bitmap);
			}
		});
	}
}
