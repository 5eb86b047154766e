/*
 * Looks up the child views of the featured first row so that ThemeAdapter.getView can fill them.
 * getView builds a new holder on every bind of row 0 rather than keeping one in a tag. The
 * constructor leaves theme null, and getView sets it before binding the click listeners, price and
 * texts. A layout id that is not found leaves its field null.
 */
package com.nd.hilauncherdev.shop.widget.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.model.ThemeBase;

public final class FeaturedViewHolder {
    public View container;
    public ImageView icon;
    /**
     * Set by getView right after construction; the listeners and texts are bound from it.
     */
    public ThemeBase theme;
    public TextView title;
    public RelativeLayout progressLayout;
    public TextView subtitle;
    public TextView priceView;
    public TextView statusView;
    public ImageView stateIcon;
    final ThemeAdapter adapter;

    public FeaturedViewHolder(ThemeAdapter ThemeAdapter, View view) {
        this.adapter = ThemeAdapter;
        this.container = view.findViewById(R.id.shop_theme_row_item_container);
        this.icon = (ImageView) view.findViewById(R.id.shop_theme_home_top_first);
        this.title = (TextView) view.findViewById(R.id.shop_theme_home_top_first_title);
        this.progressLayout = (RelativeLayout) view.findViewById(R.id.shop_theme_home_top_first_progress_layout);
        this.subtitle = (TextView) view.findViewById(R.id.shop_theme_home_top_first_subtitle);
        this.priceView = (TextView) view.findViewById(R.id.shop_theme_home_price);
        this.statusView = (TextView) view.findViewById(R.id.shop_theme_home_top_first_progress_count_text2);
        this.stateIcon = (ImageView) view.findViewById(R.id.shop_theme_home_icon_download_finish);
    }
}
