package com.nd.hilauncherdev.shop.shop3;

import android.graphics.drawable.Drawable;

/**
 * The shop's picture loader under the name its list pages use.
 */
public class ImageLoader extends AsyncImageLoader {

	public Drawable load(String url, ImageLoadCallback callback) {
		return loadDrawable(url, callback);
	}
}
