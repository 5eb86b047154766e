/*
 * Extends the main-thread thumbnail handler so that a loaded bitmap is cached and given to the
 * first callback, then also handed to a second callback with the same url.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.suggest;

import android.graphics.Bitmap;
import android.os.Message;

import com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail.ImageLoadCallback;

/**
 * A thumbnail request with a second callback (ThumbnailLoader.loadImage), told after the first.
 */
final class ThumbnailCallbackTask extends ThumbnailRequest {
	private final ImageLoadCallback imageCallback;

	ThumbnailCallbackTask(ThumbnailLoader loader, ImageLoadCallback callback, String url,
			ImageLoadCallback imageCallback) {
		super(loader, callback, url);
		this.imageCallback = imageCallback;
	}

	@Override
	public final void handleMessage(Message message) {
		// The superclass puts the bitmap in the loader's cache before the first callback runs, so
		// by the time the second callback is told, the cache already holds it.
		super.handleMessage(message);
		// A null second callback is allowed: the bitmap is then only cached and given to the first
		// callback.
		if (imageCallback != null) {
			imageCallback.onImageLoaded((Bitmap) message.obj, url);
		}
	}
}
