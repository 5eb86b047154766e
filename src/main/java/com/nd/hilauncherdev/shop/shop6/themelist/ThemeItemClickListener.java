/*
 * Opens the screen for one list item. A theme whose weight is 2 opens the series detail activity
 * by its id. Any other theme opens the theme detail activity with its id, the list's place id, the
 * adapter's loaded ids and the item's position. For new-theme lists, clicks on the first ten items
 * also log a ranked statistics event.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeShopV6DetailActivity;
import com.nd.hilauncherdev.shop.shop6.themeseries.ThemeShopV6SeriesDetailActivity;
import com.nd.hilauncherdev.shop.util.ShopStatistics;

import java.util.ArrayList;

final class ThemeItemClickListener implements View.OnClickListener {
    final ThemeListAdapter owner;
    private final ThemeBase theme;
    private final String themeId;
    private final int position;
    /**
     * Index of the item used only for the statistics rank; values outside 0 to 9 log nothing.
     */
    private final int itemIndex;

    ThemeItemClickListener(ThemeListAdapter adapter, ThemeBase theme, String themeId, int position, int id) {
        owner = adapter;
        this.theme = theme;
        this.themeId = themeId;
        this.position = position;
        itemIndex = id;
    }

    @Override
    public final void onClick(View view) {
        if (2 == theme.getWeight() ) {
            Intent intent = new Intent().setClass(owner.themeList.context, ThemeShopV6SeriesDetailActivity.class);
            intent.putExtra("seriesId", theme.getThemeId());
            owner.themeList.context.startActivity(intent);
        } else {
            ArrayList selectedIds = owner.getLoadedIds();
            Intent intent = new Intent().setClass(owner.themeList.context, ThemeShopV6DetailActivity.class);
            intent.putExtra("themeid", themeId);
            intent.putExtra("placeId", owner.themeList.placeId);
            intent.putStringArrayListExtra("listViewThemeIDs", selectedIds);
            // The position passed is the value captured when the listener was created.
            intent.putExtra("curThemePostion", position);
            owner.themeList.context.startActivity(intent);
            if (itemIndex >= 0 && itemIndex < 10) {
                switch (owner.themeList.listParams.listType) {
                    case NEW_THEME:
                        StringBuilder sb = new StringBuilder("ZX");
                        // Ranks are 1-based: itemIndex 0 logs "ZX1" and itemIndex 9 logs "ZX10".
                        int rank = itemIndex + 1;
                        ShopStatistics.onEvent(owner.themeList.context, sb.append(rank).toString());
                    default:
                }
            }
        }
    }
}
