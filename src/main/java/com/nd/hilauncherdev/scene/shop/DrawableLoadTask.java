/*
 * Background job started by DrawableCache.loadDrawable that decodes one image file and reports it
 * through a Handler.
 */
package com.nd.hilauncherdev.scene.shop;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class DrawableLoadTask implements Runnable {

	final DrawableCache owner;
	private final Handler handler;
	private final String path;
	private final String url;
	
	DrawableLoadTask(DrawableCache instance, String path, String url, Handler handler) {
		this.owner = instance;
		this.path = path;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public final void run() {
		final Drawable drawable = DrawableCache.decodeDrawable(path, url);
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The cache write is posted to the handler's thread. A null drawable is stored as
				// well, and the getters treat it as a miss.
				owner.drawableCache.put(path, new WeakReference(drawable)); // 添加到缓存
			}
		});
		// Sends what=0 with the drawable, which may be null. It is queued after the posted cache
		// write on the same handler.
		Message msg = handler.obtainMessage(0, drawable);
		handler.sendMessage(msg);

	}
}
