/*
 * Caches a list row's header container and grid container; getView shows exactly one of them, the
 * header for row 0 and the grid for every other row.
 */
package com.nd.hilauncherdev.shop.widget.theme;

import android.view.View;

/**
 * viewholder
 * grid中的一行 不是item
 */
public final class RowViewHolder {
    View headerContainer;
    View gridContainer;

    final ThemeGridAdapter adapter;

    public RowViewHolder(ThemeGridAdapter adapter, View v) {
        this.adapter = adapter;
        headerContainer = v.findViewById(R.id.theme_grid_item_header_container);
        gridContainer = v.findViewById(R.id.grid_container);
    }

}
