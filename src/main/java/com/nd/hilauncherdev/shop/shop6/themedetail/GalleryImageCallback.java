package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.DetailImageCallback;

final class GalleryImageCallback implements DetailImageCallback {

    final ThemeDetailGalleryAdapter adapter;

    GalleryImageCallback(ThemeDetailGalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onImageLoaded(Drawable drawable, String uri) {
        if (adapter.gallery != null) {
            ImageView view = (ImageView) adapter.gallery.findViewWithTag(uri);
            if (view != null && drawable != null) {
                view.setImageDrawable(drawable);
                if (!adapter.activity.pendingNotify) {
                    adapter.activity.refreshGallery();
                    ((ThemeDetailGalleryAdapter) adapter.gallery.getAdapter()).notifyDataSetChanged();
                }
            }
        }
    }

}
