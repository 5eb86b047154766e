package com.nd.hilauncherdev.scene.shop;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Hands a picture loaded in the background (the message's obj) to its callback on the main thread. */
class LoadDrawableHandler extends Handler {
	private final DrawableLoadCallback listener;
	private final String key;

	LoadDrawableHandler(DrawableCache cache, DrawableLoadCallback listener, String key) {
		super(Looper.getMainLooper());
		this.listener = listener;
		this.key = key;
	}

	@Override
	public void handleMessage(Message msg) {
		if (listener != null) {
			listener.onImageLoaded((Drawable) msg.obj, key);
		}
	}
}
