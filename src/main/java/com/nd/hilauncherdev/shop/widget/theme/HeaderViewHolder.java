/*
 * Holds a row's two alternative blocks, the featured block for row 0 and the grid block for every
 * other row, and is kept as the row view's tag so recycled rows skip the lookups.
 */
package com.nd.hilauncherdev.shop.widget.theme;

import android.view.View;

public final class HeaderViewHolder {
    View firstView;
    View secondView;
    final ThemeAdapter adapter;

    public HeaderViewHolder(ThemeAdapter ThemeAdapter, View view) {
        this.adapter = ThemeAdapter;
        this.firstView = view.findViewById(R.id.shop_theme_home_row_header_view);
        this.secondView = view.findViewById(R.id.shop_theme_home_row_content);
    }
}
