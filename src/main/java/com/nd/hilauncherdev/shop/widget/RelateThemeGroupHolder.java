/*
 * Caches the three item slots of one related-theme row, found once by id in the row view, so later
 * binding can index them as 0 to 2.
 */
package com.nd.hilauncherdev.shop.widget;

import android.view.View;

public final class RelateThemeGroupHolder {
    public View[] itemViews;
    final RelateThemeView view;

    public RelateThemeGroupHolder(RelateThemeView relateThemeView, View rowView) {
        this.view = relateThemeView;
        this.itemViews = new View[3];
        this.itemViews[0] = rowView.findViewById(R.id.item_main_layout1_ID_special);
        this.itemViews[1] = rowView.findViewById(R.id.item_main_layout2_ID_special);
        this.itemViews[2] = rowView.findViewById(R.id.item_main_layout3_ID_special);
    }
}
