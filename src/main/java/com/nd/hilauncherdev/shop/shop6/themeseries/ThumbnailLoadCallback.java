/*
 * Places a thumbnail into the page cascade when the image loader delivers it, finding the
 * ImageView by the URL tag set when the page was built, then fading it in.
 */
package com.nd.hilauncherdev.shop.shop6.themeseries;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.DetailImageLoadCallback;
import com.nd.hilauncherdev.shop.shop6.themelist.FadeInAnimation;

final class ThumbnailLoadCallback implements DetailImageLoadCallback {
	final SeriesDetailHandler handler;

	ThumbnailLoadCallback(SeriesDetailHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onImageLoaded(Drawable drawable, String imageUrl) {
		if (handler.activity.pageCascade != null) {
			ImageView icon = (ImageView) handler.activity.pageCascade.findViewWithTag(imageUrl);
			// Skips when no view carries that URL any more or the load produced no drawable.
			if (icon != null && drawable != null) {
				icon.setImageDrawable(drawable);
				icon.startAnimation(FadeInAnimation.create());
			}
		}
	}
}
