/*
 * Image-load callback that finds the gallery view tagged with the loaded path and sets its
 * drawable. It does nothing when the gallery reference is null, when no view carries that tag any
 * more, or when the drawable is null.
 */
package com.nd.hilauncherdev.shop.shop3.customview.switchview;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.DetailImageLoadCallback;

/**
 * 图片加载回调
 */
final class PreviewImageCallback implements DetailImageLoadCallback {
	final PreviewGalleryAdapter adapter;
	
	PreviewImageCallback(PreviewGalleryAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onImageLoaded(Drawable imageDrawable, String iconPath) {
		if (adapter.gallery != null) {
			ImageView imageView = (ImageView) adapter.gallery.findViewWithTag(iconPath);
			if (imageView != null && imageDrawable != null) {
				imageView.setImageDrawable(imageDrawable);
			}
		}
	}
	
}
