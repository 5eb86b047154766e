/*
 * Caches the views of one theme grid cell, looked up once at inflation so getView can rebind
 * without searching, plus the ThemeBase last bound to that cell.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.R;
import com.nd.hilauncherdev.shop.model.ThemeBase;

final class ThemeListViewHolder {
    public ImageView favoriteView;
    public TextView nameView;
    public TextView priceView;
    public TextView statusView;
    public ImageView iconView;
    public ImageView thumbView;
    public ImageView checkView;
    /**
     * getView sets this view's tag to the preview URL plus "_bg".
     */
    public View divider;
    public ThemeBase item;
    public View container;
    final ThemeShopV6ThemeList themeList;

    public ThemeListViewHolder(ThemeShopV6ThemeList themeShopV6ThemeList,
    		View themeListView) {
        this.themeList = themeShopV6ThemeList;
        // findViewById returns null when a layout lacks an id. getView checks container and
        // favoriteView for null, so a layout may omit them. The other views are used without a
        // check, so every layout must include them.
        this.container = themeListView.findViewById(R.id.container);
        this.divider = themeListView.findViewById(R.id.divider);
        this.thumbView = (ImageView) themeListView.findViewById(R.id.theme_preview);
        this.checkView = (ImageView) themeListView.findViewById(R.id.theme_check);
        this.nameView = (TextView) themeListView.findViewById(R.id.title);
        this.priceView = (TextView) themeListView.findViewById(R.id.theme_price);
        this.statusView = (TextView) themeListView.findViewById(R.id.theme_v6_state_text);
        this.iconView = (ImageView) themeListView.findViewById(R.id.theme_v6_state_icon);
        this.favoriteView = (ImageView) themeListView.findViewById(R.id.theme_v6_pack_favorite);
    }
}
