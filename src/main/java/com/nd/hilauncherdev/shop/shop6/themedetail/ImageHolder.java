/*
 * Holds the owning detail activity and the banner ImageView looked up once from a given item view,
 * so callers skip repeated lookups.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.view.View;
import android.widget.ImageView;

final class ImageHolder {
    public ImageHolder(ThemeShopV6DetailActivity activity1, View view) {
        activity = activity1;
        image = (ImageView)view.findViewById(R.id.banner_image);
    }

    final ThemeShopV6DetailActivity activity;
    public ImageView image;
}
