/*
 * Receives the asynchronously loaded preview for one gallery ImageView, as set up by
 * GalleryImageAdapter. A non-null drawable is shown with a one-second fade from 70% to full
 * opacity. A null drawable leaves the default background in place.
 */
package com.nd.hilauncherdev.scene.shop;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.TagImageCallback;

// Callback invoked after gallery preview image is loaded
final class GalleryImageCallback implements TagImageCallback {

    final GalleryImageAdapter adapter;

    private final ImageView imageView;

    GalleryImageCallback(GalleryImageAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public final void onImageLoaded(Drawable drawable, String url) {
        if (drawable != null) {
            imageView.setImageDrawable(drawable);

            AlphaAnimation alpha = new AlphaAnimation(0.7f, 1);
            alpha.setDuration(1000);
            imageView.startAnimation(alpha);
        }
    }

}
