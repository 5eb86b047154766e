/*
 * Shows a loaded preview image in a related-theme item with a fade-in animation.
 */
package com.nd.hilauncherdev.shop.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.ImageLoadCallback;
import com.nd.hilauncherdev.shop.shop6.themelist.FadeInAnimation;

final class ThemeImageLoadCallback implements ImageLoadCallback {
    private final RelateThemeViewHolder holder;
    final RelateThemeView view;

    ThemeImageLoadCallback(RelateThemeView relateThemeView, RelateThemeViewHolder relateThemeViewHolder) {
        this.view = relateThemeView;
        this.holder = relateThemeViewHolder;
    }

    @Override
	public final void onImageLoaded(Drawable drawable, String url) {
        ImageView imageView = this.holder.previewImage;
		// Skips the update when the holder has no preview view or the load produced no drawable,
		// leaving the current image as it is.
		if (imageView != null && drawable != null) {
			imageView.setImageDrawable(drawable);
			imageView.startAnimation(FadeInAnimation.create());
		}
    }
}
