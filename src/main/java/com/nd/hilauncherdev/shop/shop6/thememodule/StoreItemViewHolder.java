package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.model.ThemeItem;

/**
 * Holds the child views of one store grid cell, looked up once per inflated view. Fields are null
 * where the layout lacks that id, and item is the ThemeItem currently bound.
 */
final class StoreItemViewHolder {
    final ThemeShopV6ModuleStore owner;

    public View container;
    public TextView displayText;
    public ImageView download;
    public ImageView installed;
    public ImageView themeIcon;
    public TextView themeName;
    public TextView themePrice;
    public ImageView themeProgress;
    public ImageView themeStar;

    public ThemeItem item;

    public StoreItemViewHolder(ThemeShopV6ModuleStore owner2, View convertView) {
        this.owner = owner2;
        this.container = convertView.findViewById(2131166896);
        this.download = (ImageView) convertView.findViewById(2131166898);
        this.installed = (ImageView) convertView.findViewById(2131166899);
        this.themeIcon = (ImageView) convertView.findViewById(2131166801);
        this.themeName = (TextView) convertView.findViewById(2131166803);
        this.displayText = (TextView) convertView.findViewById(2131166758);
        this.themePrice = (TextView) convertView.findViewById(2131166759);
        this.themeProgress = (ImageView) convertView.findViewById(2131166760);
        this.themeStar = (ImageView) convertView.findViewById(2131166900);
    }
}
