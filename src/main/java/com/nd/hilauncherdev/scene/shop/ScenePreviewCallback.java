package com.nd.hilauncherdev.scene.shop;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.DetailImageLoadCallback;

/** Puts a shop preview picture, once loaded, into the preview page tagged with its url. */
final class ScenePreviewCallback implements DetailImageLoadCallback {
	private final ScenePreviewActivity activity;

	ScenePreviewCallback(ScenePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		ImageView image = (ImageView) activity.previewContainer.findViewWithTag(url);
		if (image != null && drawable != null) {
			image.setImageDrawable(drawable);
		}
	}
}
