package com.nd.hilauncherdev.theme.localtheme;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.DetailImageLoadCallback;

/**
 * Puts a picture loaded in the background into the gallery view that still waits for it (tagged with
 * its url).
 */
final class PreviewImageLoadListener implements DetailImageLoadCallback {

	final ModulePreviewAdapter adapter;

	PreviewImageLoadListener(ModulePreviewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onImageLoaded(Drawable drawable, String url) {
		View view = adapter.gallery.findViewWithTag(url);
		if (view instanceof ImageView && drawable != null) {
			((ImageView) view).setImageDrawable(drawable);
		}
	}
}
