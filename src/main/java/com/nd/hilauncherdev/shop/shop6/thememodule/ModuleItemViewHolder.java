package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.model.ThemeItem;

/**
 * Caches the child views of one grid cell so that a recycled convertView skips the findViewById
 * lookups. item tracks the ThemeItem the cell currently shows.
 */
final class ModuleItemViewHolder {
    final ThemeShopV6ModuleList owner;

    public View container;
    public TextView displayText;
    public ImageView download;
    public ImageView installed;
    public View layoutThemeListAction;
    public ImageView themeIcon;
    public TextView themeName;
    public TextView themePrice;
    public ImageView themeProgress;
    public ImageView themeStar;

    public ThemeItem item;

    /**
     * Both grid layouts inflated by the adapter pass through here. A view missing from a layout
     * leaves its field null, which is why getView checks container and themeStar before using
     * them.
     */
    public ModuleItemViewHolder(ThemeShopV6ModuleList owner2, View convertView) {
        this.owner = owner2;
        this.themeIcon = (ImageView) convertView.findViewById(2131166801);
        this.themeName = (TextView) convertView.findViewById(2131166803);
        this.displayText = (TextView) convertView.findViewById(2131166758);
        this.themeProgress = (ImageView) convertView.findViewById(2131166760);
        this.layoutThemeListAction = convertView.findViewById(2131166893);
        this.download = (ImageView) convertView.findViewById(2131166898);
        this.installed = (ImageView) convertView.findViewById(2131166899);
        this.container = convertView.findViewById(2131166896);
        this.themeStar = (ImageView) convertView.findViewById(2131166900);
        this.themePrice = (TextView) convertView.findViewById(2131166759);
    }
}
