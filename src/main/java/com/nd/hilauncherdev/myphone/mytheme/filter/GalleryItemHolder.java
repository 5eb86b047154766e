/*
 * Caches a row's thumbnail ImageView, found by R.id.thumbnail, so recycled rows skip the view
 * lookup.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import android.view.View;
import android.widget.ImageView;

final class GalleryItemHolder {
	public ImageView thumbnail;
	final PreviewGalleryAdapter owner;

	public GalleryItemHolder(PreviewGalleryAdapter adapter, View view) {
		owner = adapter;
		thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
	}
}
