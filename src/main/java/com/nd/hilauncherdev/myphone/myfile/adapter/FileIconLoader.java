package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.myfile.FileInfo;

import java.lang.ref.SoftReference;

/** Loads a picture's thumbnail off the UI thread and shows it in the row it was queued for. */
final class FileIconLoader implements Runnable {
	final FileAdapter adapter;
	private final FileInfo fileInfo;
	private final FileViewHolder holder;

	FileIconLoader(FileAdapter adapter, FileInfo fileInfo, FileViewHolder holder) {
		this.adapter = adapter;
		this.fileInfo = fileInfo;
		this.holder = holder;
	}

	@Override
	public final void run() {
		final Bitmap bitmap = FileUtil.getThumbnail(adapter.context, fileInfo.getPath());
		fileInfo.setIcon(new SoftReference<Bitmap>(bitmap));
		adapter.handler.post(new Runnable() {
			public void run() {
				if (holder.fileInfo != fileInfo) {
					return;
				}
				holder.icon.setImageBitmap(bitmap);
			}
		});
	}
}
