package com.nd.hilauncherdev.kitset.crop;

import android.graphics.Bitmap;

/**
 * Told when the picture of an {@link ImageViewTouchBase} is replaced by another.
 */
interface BitmapListener {
	void onBitmapReplaced(Bitmap old);
}
