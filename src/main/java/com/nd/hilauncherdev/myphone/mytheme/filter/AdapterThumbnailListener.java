/*
 * Applies a thumbnail that finishes loading later to the gallery image whose tag equals the loaded
 * URL, reading the adapter's gallery field at callback time.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.myphone.mytheme.thumbnail.ThumbnailLoadListener;

/**
 * 获得缩略图事件监视器
 */
final class AdapterThumbnailListener implements ThumbnailLoadListener {

	AdapterThumbnailListener(FilterGalleryAdapter adapter) {
		this.adapter = adapter;
	}

	public void onThumbnailLoaded(Drawable thumb, String url) {
		// The adapter's reset() sets gallery to null, so callbacks that arrive after a reset are
		// dropped.
		if (adapter.gallery != null) {
			ImageView image = (ImageView) adapter.gallery.findViewWithTag(url);
			if (image != null && thumb != null) {
				image.setImageDrawable(thumb);
			}
		}
	}

	final FilterGalleryAdapter adapter;
}
