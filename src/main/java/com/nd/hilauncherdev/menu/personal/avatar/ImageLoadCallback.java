package com.nd.hilauncherdev.menu.personal.avatar;

import android.graphics.Bitmap;

/**
 * Told when an avatar image has been loaded, saved or failed.
 */
public interface ImageLoadCallback {
	void onImageLoaded(LoadState state, Bitmap bitmap);
}
