/*
 * Receives images loaded for gallery pages, finds each page's ImageView by its URL tag, and fades
 * the image in from 70% to full opacity over 300 ms.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.ImageLoadCallback;

final class ThumbnailLoadCallback implements ImageLoadCallback {
	final ThemeGalleryAdapter adapter;

	ThumbnailLoadCallback(ThemeGalleryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onImageLoaded(Drawable drawable, String url) {
		// After release the gallery is null, so images that arrive late are dropped.
		if (adapter.gallery != null) {
			ImageView imageView = (ImageView) adapter.gallery.findViewWithTag(url);
			if (imageView != null && drawable != null) {
				imageView.setImageDrawable(drawable);
				AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 1f);
				alphaAnimation.setDuration(300L);
				imageView.startAnimation(alphaAnimation);
				// While dataLoaded is false, a loaded image starts the theme detail load and
				// refreshes the gallery so the other pages can request their images.
				if (!adapter.activity.dataLoaded) {
					adapter.activity.loadThemeDetail();
					((ThemeGalleryAdapter) adapter.gallery.getAdapter()).notifyDataSetChanged();
				}
			}
		}
	}
}
