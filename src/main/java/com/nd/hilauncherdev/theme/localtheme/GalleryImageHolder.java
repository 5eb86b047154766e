/*
 * Keeps the image view of an inflated preview item, so a recycled item skips findViewById.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.view.View;
import android.widget.ImageView;

/**
 * The picture of a module preview page.
 */
final class GalleryImageHolder {

	final LocalModuleDetailActivity activity;

	final ImageView imageView;

	GalleryImageHolder(LocalModuleDetailActivity activity, View view) {
		this.activity = activity;
		// The cast requires gallery_item_image to be an ImageView.
		this.imageView = (ImageView) view.findViewById(R.id.gallery_item_image);
	}
}
