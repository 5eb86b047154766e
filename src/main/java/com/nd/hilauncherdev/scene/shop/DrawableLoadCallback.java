package com.nd.hilauncherdev.scene.shop;

import android.graphics.drawable.Drawable;

/** Told on the main thread when a picture that DrawableCache loads in the background is ready. */
public interface DrawableLoadCallback {
	/** drawable is null when the picture could not be had; key is the url or path asked for. */
	void onImageLoaded(Drawable drawable, String key);
}
