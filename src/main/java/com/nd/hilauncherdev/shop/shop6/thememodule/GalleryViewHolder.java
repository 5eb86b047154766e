package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.view.View;
import android.widget.ImageView;

/**
 * The picture of one page of a module's preview gallery.
 */
final class GalleryViewHolder {
    final ThemeShopV6ModuleDetailActivity activity;
    final ImageView imageView;

    GalleryViewHolder(ThemeShopV6ModuleDetailActivity activity, View itemView) {
        this.activity = activity;
        imageView = (ImageView) itemView.findViewById(R.id.gallery_image);
    }
}
