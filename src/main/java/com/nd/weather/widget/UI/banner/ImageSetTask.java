/*
 * Runs on the sliding view's handler thread and swaps the placeholder in one banner ImageView for
 * the drawable that ImageLoadTask loaded.
 */
package com.nd.weather.widget.UI.banner;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ImageSetTask implements Runnable {
	final ImageLoadTask loader;
	private final ImageView imageView;
	private final Drawable drawable;

	ImageSetTask(ImageLoadTask loader, ImageView imageView, Drawable drawable) {
		this.loader = loader;
		this.imageView = imageView;
		this.drawable = drawable;
	}

	@Override
	public final void run() {
		this.imageView.setImageDrawable(this.drawable);
	}
}
