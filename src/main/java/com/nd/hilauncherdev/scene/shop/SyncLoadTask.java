package com.nd.hilauncherdev.scene.shop;

import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

/** Fetches a picture from its url (through the shop's image cache), keeps it in the cache and reports it. */
final class SyncLoadTask implements Runnable {
	private final DrawableCache cache;
	private final String url;
	private final SyncDrawableCallback callback;

	SyncLoadTask(DrawableCache cache, String url, SyncDrawableCallback callback) {
		this.cache = cache;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		final Drawable drawable = DrawableCache.getDrawableFromFile(url);
		if (drawable != null) {
			callback.post(new Runnable() {
				@Override
				public void run() {
					cache.drawableCache.put(url, new WeakReference(drawable));
				}
			});
		}
		callback.sendMessage(callback.obtainMessage(0, drawable));
	}
}
