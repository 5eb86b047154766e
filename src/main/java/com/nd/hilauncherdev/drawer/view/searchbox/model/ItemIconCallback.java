/*
 * Puts a loaded icon into a search item's ImageView.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.model;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.TagImageCallback;

final class ItemIconCallback implements TagImageCallback {

    /**
     * 图标容器
     */
    private final ImageView icon;

    final SearchItem item;

	ItemIconCallback(SearchItem item, ImageView icon) {
        this.item = item;
        this.icon = icon;
	}

    @Override
    public final void onImageLoaded(Drawable drawable, String url) {
        // The drawable is applied only when url matches the item's current imageUrl; otherwise it
        // is dropped. A null url would throw here.
        if (url.equals(item.imageUrl)) {
            icon.setImageDrawable(drawable);
        }
    }
}
