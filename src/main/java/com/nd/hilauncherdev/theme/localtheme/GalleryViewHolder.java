/*
 * Keeps the image view of an inflated theme preview item, so a recycled item skips findViewById.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.view.View;
import android.widget.ImageView;

/**
 * The picture of a theme preview page.
 */
final class GalleryViewHolder {

	final LocalThemeDetailActivity detailActivity;

	final ImageView image;

	GalleryViewHolder(LocalThemeDetailActivity detailActivity, View view) {
		this.detailActivity = detailActivity;
		// The cast requires gallery_item_image to be an ImageView.
		this.image = (ImageView) view.findViewById(R.id.gallery_item_image);
	}
}
