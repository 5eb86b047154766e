/*
 * Puts a loaded icon into the icon view of the row whose holder it was built with; the url given
 * with the picture is not looked at.
 */
package com.nd.hilauncherdev.shop.widget;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.shop.shop3.ImageLoadCallback;

/**
 * Puts a recommended app's icon in its row once it has loaded.
 */
final class AppIconLoadCallback implements ImageLoadCallback {
    private final RecommendApps apps;
    private final AppItemHolder holder;

    AppIconLoadCallback(RecommendApps apps, AppItemHolder holder) {
        this.apps = apps;
        this.holder = holder;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url) {
        // A failed load gives null, and the row then keeps the icon it already shows.
        if (drawable != null) {
            holder.iconView.setImageDrawable(drawable);
        }
    }
}
