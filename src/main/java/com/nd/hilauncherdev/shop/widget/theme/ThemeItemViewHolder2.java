/*
 * Looks up the child views of one grid cell so that getView can bind a ThemeItem to them. getView
 * builds a new one per cell on every bind and sets theme right after construction, before the
 * listeners and texts are bound. container and checkbox may be null, and getView checks them
 * before use.
 */
package com.nd.hilauncherdev.shop.widget.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.model.ThemeItem;

final class ThemeItemViewHolder2 {
    public View container;
    public ImageView icon;
    public ThemeItem theme;
    public ImageView cover;
    public TextView title;
    public TextView priceView;
    public TextView statusView;
    public ImageView badge;
    public ImageView checkBox;
    public ImageView stateIcon;
    final ThemeAdapter adapter;

    public ThemeItemViewHolder2(ThemeAdapter ThemeAdapter, View view) {
        this.adapter = ThemeAdapter;
        this.container = view.findViewById(R.id.shop_theme_row_item_container);
        this.icon = (ImageView) view.findViewById(R.id.shop_theme_theme_icon_new);
        this.stateIcon = (ImageView) view.findViewById(R.id.shop_theme_theme_icon_download_finish);
        // cover uses the same id that FeaturedViewHolder binds as icon, so both holders read one
        // set of cell ids.
        this.cover = (ImageView) view.findViewById(R.id.shop_theme_home_top_first);
        this.title = (TextView) view.findViewById(R.id.shop_theme_home_top_first_title);
        this.priceView = (TextView) view.findViewById(R.id.shop_theme_home_price);
        this.statusView = (TextView) view.findViewById(R.id.shop_theme_home_top_first_progress_count_text2);
        this.checkBox = (ImageView) view.findViewById(R.id.shop_theme_home_checkbox);
        // badge uses the id that FeaturedViewHolder binds as stateIcon, while stateIcon here comes
        // from a separate id.
        this.badge = (ImageView) view.findViewById(R.id.shop_theme_home_icon_download_finish);
    }
}
