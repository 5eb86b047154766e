/*
 * Runs off the main thread. It decodes the file, posts the cache write to the callback's
 * main-looper handler, and then sends message 0 carrying the drawable or null. The cache map is
 * therefore touched only on the main thread, and the put is queued ahead of the result message.
 */
package com.nd.hilauncherdev.scene.shop;

import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

/** Reads a picture from a local file, keeps it in the cache and reports it. */
final class AsyncLoadTask implements Runnable {
	private final DrawableCache cache;
	private final String path;
	private final AsyncDrawableCallback callback;

	AsyncLoadTask(DrawableCache cache, String path, AsyncDrawableCallback callback) {
		this.cache = cache;
		this.path = path;
		this.callback = callback;
	}

	@Override
	public void run() {
		Drawable drawable = null;
		try {
			drawable = Drawable.createFromPath(path);
		} catch (OutOfMemoryError e) {
			System.gc();
		}
		final Drawable loaded = drawable;
		if (drawable != null) {
			callback.post(new Runnable() {
				@Override
				public void run() {
					// A weak reference lets the cached picture be collected once nothing else
					// holds it.
					cache.drawableCache.put(path, new WeakReference(loaded));
				}
			});
		}
		callback.sendMessage(callback.obtainMessage(0, drawable));
	}
}
