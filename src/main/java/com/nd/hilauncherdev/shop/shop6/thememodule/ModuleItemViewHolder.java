/*
 * View holder for one grid cell of the module list, built once per inflated cell and stored as the
 * view's tag so recycled cells skip the lookups. The same constructor serves both the two-column
 * and the three-column item layouts. The adapter checks container and themeStar for null before
 * use but uses the other views directly, so both layouts must contain those.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.model.ThemeItem;

final class ModuleItemViewHolder {
    final ThemeShopV6ModuleList owner;

    /**
     * Download area; the adapter binds the download click handler to it.
     */
    public View container;
    /**
     * Main status line: price, install label or download progress.
     */
    public TextView displayText;
    public ImageView download;
    public ImageView installed;
    public View layoutThemeListAction;
    public ImageView themeIcon;
    public TextView themeName;
    public TextView themePrice;
    /**
     * Bound to the price image id; the adapter hides it or passes it to the count helper.
     */
    public ImageView themeProgress;
    public ImageView themeStar;

    /**
     * Item last bound to this cell, replaced on each bind because cells are recycled.
     */
    public ThemeItem item;

    public ModuleItemViewHolder(ThemeShopV6ModuleList owner, View convertView) {
        this.owner = owner;
        this.themeIcon = (ImageView) convertView.findViewById(R.id.imgTheme);
        this.themeName = (TextView) convertView.findViewById(R.id.theme_shop_item_title);
        this.displayText = (TextView) convertView.findViewById(R.id.theme_shop_item_price_old);
        this.themeProgress = (ImageView) convertView.findViewById(R.id.theme_shop_item_price_img);
        this.layoutThemeListAction = convertView.findViewById(R.id.imgThemeBg);
        this.download = (ImageView) convertView.findViewById(R.id.downimg);
        this.installed = (ImageView) convertView.findViewById(R.id.downloaded);
        this.container = convertView.findViewById(R.id.downrl);
        this.themeStar = (ImageView) convertView.findViewById(R.id.store_img);
        this.themePrice = (TextView) convertView.findViewById(R.id.theme_shop_item_price_new);
    }
}
