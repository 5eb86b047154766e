/*
 * Puts a loaded preview into the gallery page tagged with the preview's url.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.DetailImageLoadCallback;

/**
 * Puts a loaded preview into the gallery page that still shows its url.
 */
final class GalleryImageCallback implements DetailImageLoadCallback {
    final ThemeGalleryAdapter adapter;

    GalleryImageCallback(ThemeGalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url) {
        // A failed load (null drawable) or a gallery not yet set leaves the views as they are.
        if (drawable != null && adapter.gallery != null) {
            // A page that now carries another url is not found, so it is not overwritten.
            ImageView view = (ImageView) adapter.gallery.findViewWithTag(url);
            if (view != null) {
                view.setImageDrawable(drawable);
            }
        }
    }
}
