/*
 * Delivers a finished thumbnail on the thread that created this handler: ImageLoadTask posts the
 * bitmap, and this handler passes it to the caller's ImageCallback along with the path captured at
 * construction.
 */
package com.nd.hilauncherdev.launcher.navigation.inapp.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class CallbackHandler extends Handler {

	final ThumbnailLoader loader;

	private final ImageCallback callback;
	private final String path;

	CallbackHandler(ThumbnailLoader loader, ImageCallback callback, String path) {
		this.loader= loader;
		this.callback = callback;
		this.path = path;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == ImageLoadTask.MSG_FETCH_ICON) {
			callback.onImageLoaded((Bitmap) msg.obj, path);
		}
	}
}
