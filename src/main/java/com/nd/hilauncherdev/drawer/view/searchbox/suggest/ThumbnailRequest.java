package com.nd.hilauncherdev.drawer.view.searchbox.suggest;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail.ImageLoadCallback;

import java.lang.ref.SoftReference;

/**
 * Hands a loaded thumbnail to its callback on the main thread, and keeps it in the loader's cache
 * under its url.
 */
class ThumbnailRequest extends Handler {
	final ThumbnailLoader loader;
	private final ImageLoadCallback callback;
	final String url;

	ThumbnailRequest(ThumbnailLoader loader, ImageLoadCallback callback, String url) {
		super(Looper.getMainLooper());
		this.loader = loader;
		this.callback = callback;
		this.url = url;
	}

	/** Called from the loading thread. */
	final void deliver(Bitmap bitmap) {
		obtainMessage(0, bitmap).sendToTarget();
	}

	@Override
	public void handleMessage(Message message) {
		Bitmap bitmap = (Bitmap) message.obj;
		loader.cache.put(url, new SoftReference(bitmap));
		if (callback != null) {
			callback.onImageLoaded(bitmap, url);
		}
	}
}
