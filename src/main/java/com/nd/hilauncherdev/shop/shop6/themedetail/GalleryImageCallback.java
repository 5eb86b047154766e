/*
 * Runs when a gallery preview finishes loading and sets the drawable on the gallery's ImageView
 * tagged with that URI. It then calls setPendingNotify on the activity and refreshes the gallery
 * adapter. Once pendingNotify is true, later getView calls request images for every position
 * instead of only the first.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.DetailImageLoadCallback;

final class GalleryImageCallback implements DetailImageLoadCallback {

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
                // While pendingNotify is false, a loaded image triggers the refresh. After that,
                // later images only fill their own view.
                if (!adapter.activity.pendingNotify) {
                    ThemeShopV6DetailActivity.setPendingNotify(adapter.activity);
                    ((ThemeDetailGalleryAdapter) adapter.gallery.getAdapter()).notifyDataSetChanged();
                }
            }
        }
    }

}
