package com.nd.hilauncherdev.myphone.mytheme.filter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Shows a loaded preview picture in the gallery's image that still waits for that address. */
final class ThumbnailCallback implements com.nd.hilauncherdev.shop.shop3.ImageLoadCallback {
    final PreviewGalleryAdapter adapter;

    ThumbnailCallback(PreviewGalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onImageLoaded(Drawable drawable, String url) {
        if (adapter.gallery != null) {
            ImageView image = (ImageView) adapter.gallery.findViewWithTag(url);
            if (image != null && drawable != null) {
                image.setImageDrawable(drawable);
            }
        }
    }
}
