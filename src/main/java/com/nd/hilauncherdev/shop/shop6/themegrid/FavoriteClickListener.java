/*
 * Click handler on a grid cell's favorite icon, holding the adapter and the cell's bound theme; a
 * tap reads that theme's price level.
 */
package com.nd.hilauncherdev.shop.shop6.themegrid;

import android.view.View;

import com.nd.hilauncherdev.shop.model.ThemeBase;

final class FavoriteClickListener implements android.view.View.OnClickListener {
    final ThemeGridAdapter adapter;
    private final ThemeBase item;

    FavoriteClickListener(ThemeGridAdapter a, ThemeBase theme) {
        adapter = a;
        item = theme;
    }

    public final void onClick(View v) {
        item.getPriceLevel();
    }
}
