/*
 * Collects the three side-by-side cells of a grid row, each with its cell view, rank badge layout,
 * rank text and badge background, indexed by slot so that getView can bind slot k to theme itemId
 * + k. getView builds one on each bind of a non-first row, on that row's grid block. A layout id
 * that is not found leaves its entry null, and getView skips slots whose cell view is null.
 */
package com.nd.hilauncherdev.shop.widget.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class GridViewHolder {
    public View[] itemViews;
    public RelativeLayout[] itemLayouts;
    public TextView[] titleViews;
    public ImageView[] iconViews;
    final ThemeAdapter adapter;

    public GridViewHolder(ThemeAdapter ThemeAdapter, View view) {
        this.adapter = ThemeAdapter;
        // There are three slots, but getView binds only indexes below columnCount, so columnCount
        // must stay at most 3 or the loop runs past these arrays.
        this.itemViews = new View[3];
        this.itemLayouts = new RelativeLayout[3];
        this.titleViews = new TextView[3];
        this.iconViews = new ImageView[3];

        // Slot 0 takes the row's first theme and slot 1 the next, so row 1 shows themes 1 and 2
        // and row 2 shows themes 3 and 4.
        this.itemViews[0] = view.findViewById(R.id.shop_theme_home_top_two);
        this.itemViews[1] = view.findViewById(R.id.shop_theme_home_top_three);
        this.itemViews[2] = view.findViewById(R.id.shop_theme_home_top_four);

        this.itemLayouts[0] = (RelativeLayout) view.findViewById(R.id.shop_theme_home_top_two_tag);
        this.itemLayouts[1] = (RelativeLayout) view.findViewById(R.id.shop_theme_home_top_three_tag);
        this.itemLayouts[2] = (RelativeLayout) view.findViewById(R.id.shop_theme_home_top_four_tag);

        this.titleViews[0] = (TextView) view.findViewById(R.id.shop_theme_home_top_two_title);
        this.titleViews[1] = (TextView) view.findViewById(R.id.shop_theme_home_top_three_title);
        this.titleViews[2] = (TextView) view.findViewById(R.id.shop_theme_home_top_four_title);

        this.iconViews[0] = (ImageView) view.findViewById(R.id.shop_theme_home_top_two_icon);
        this.iconViews[1] = (ImageView) view.findViewById(R.id.shop_theme_home_top_three_icon);
        this.iconViews[2] = (ImageView) view.findViewById(R.id.shop_theme_home_top_four_icon);
    }
}
