package com.nd.hilauncherdev.shop.shop3;

import android.graphics.drawable.Drawable;

/**
 * The shop's picture loader for theme thumbnails kept in a given file.
 */
public class ThumbnailLoader extends AsyncImageLoader {

	/** The thumbnail at the path, else loaded from the address into it; the callback gets a later load. */
	public Drawable loadThumbnail(final String url, final String path, final ImageLoadCallback callback) {
		Drawable kept = getImage(url);
		if (kept != null)
			return kept;
		if (path != null && new java.io.File(path).exists())
			return loadDrawable(url, path);
		return loadDrawable(url, callback);
	}
}
