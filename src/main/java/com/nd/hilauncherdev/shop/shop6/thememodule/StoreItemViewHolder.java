/*
 * View holder for one cell of the module store grid, built from an inflated item view and kept
 * with the item it shows. It uses the same view ids as the module list holder without the
 * background view, so the two item layouts share these ids.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.model.ThemeItem;

final class StoreItemViewHolder {
    final ThemeShopV6ModuleStore owner;

    /**
     * Download area of the cell.
     */
    public View container;
    public TextView displayText;
    public ImageView download;
    public ImageView installed;
    public ImageView themeIcon;
    public TextView themeName;
    public TextView themePrice;
    /**
     * Bound to the price image id, not to a progress bar.
     */
    public ImageView themeProgress;
    /**
     * Star view for the favourite state.
     */
    public ImageView themeStar;

    /**
     * Item currently shown, replaced whenever the cell is rebound.
     */
    public ThemeItem item;

    public StoreItemViewHolder(ThemeShopV6ModuleStore owner, View convertView) {
        this.owner = owner;
        this.container = convertView.findViewById(R.id.downrl);
        this.download = (ImageView) convertView.findViewById(R.id.downimg);
        this.installed = (ImageView) convertView.findViewById(R.id.downloaded);
        this.themeIcon = (ImageView) convertView.findViewById(R.id.imgTheme);
        this.themeName = (TextView) convertView.findViewById(R.id.theme_shop_item_title);
        this.displayText = (TextView) convertView.findViewById(R.id.theme_shop_item_price_old);
        this.themePrice = (TextView) convertView.findViewById(R.id.theme_shop_item_price_new);
        this.themeProgress = (ImageView) convertView.findViewById(R.id.theme_shop_item_price_img);
        this.themeStar = (ImageView) convertView.findViewById(R.id.store_img);
    }
}
