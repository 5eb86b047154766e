package com.nd.hilauncherdev.drawer.view.searchbox.suggest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads one thumbnail off the main thread: a contact's photo (align 101), else the picture at the
 * url, from the thumbnail folder when it was downloaded before. A picture that can't be had is
 * not delivered.
 */
final class ThumbnailLoadTask implements Runnable {
	private final int align;
	private final Context context;
	private final String url;
	private final ThumbnailRequest request;

	ThumbnailLoadTask(ThumbnailLoader loader, int align, Context context, String url,
			ThumbnailRequest request) {
		this.align = align;
		this.context = context;
		this.url = url;
		this.request = request;
	}

	@Override
	public final void run() {
		Bitmap bitmap;
		if (align == 101) {
			bitmap = ThumbnailLoader.queryContactPhoto(context, url);
		} else {
			String path = ThumbnailLoader.getCachePath(url);
			bitmap = ThumbnailLoader.fileExists(path) ? BitmapFactory.decodeFile(path)
					: ThumbnailLoader.downloadThumbnail(url);
		}
		if (bitmap != null) {
			request.deliver(bitmap);
		}
	}
}
