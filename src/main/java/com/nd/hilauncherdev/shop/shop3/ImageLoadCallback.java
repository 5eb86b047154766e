package com.nd.hilauncherdev.shop.shop3;

import android.graphics.drawable.Drawable;

/**
 * Told when a picture the shop asked for has loaded (null when it could not be had).
 */
public interface ImageLoadCallback {
	void onImageLoaded(Drawable drawable, String url);
}
