/*
 * Caches the child views of one theme tile so getView looks them up once per inflated row, and
 * holds the theme currently bound to it.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.model.ThemeBase;

final class ThemeViewHolder {
    public ImageView badgeView;
    public View containerView;
    public ImageView favoriteView;
    public ImageView iconView;
    public TextView nameView;
    public TextView priceView;
    public TextView statusView;
    /**
     * Replaced by the adapter on every bind.
     */
    public ThemeBase theme;

    final ThemeShopV6ThemeStore store;

    public ThemeViewHolder(ThemeShopV6ThemeStore themeStore, View view) {
        store = themeStore;
        // Views missing from the inflated layout are null; the grid adapter checks containerView
        // and favoriteView for that.
        containerView = view.findViewById(R.id.themelist_theme_item_root);
        iconView = (ImageView) view.findViewById(R.id.themelist_theme_item_icon);
        badgeView = (ImageView) view.findViewById(R.id.www_price);
        nameView = (TextView) view.findViewById(R.id.themelist_theme_item_title);
        statusView = (TextView) view.findViewById(R.id.www_download_count);
        priceView = (TextView) view.findViewById(R.id.www_download_txt);
        favoriteView = (ImageView) view.findViewById(R.id.themelist_theme_item_button_collection);
    }
}
