/*
 * Opens the theme detail page when a grid cell's thumbnail is clicked, passing the clicked id, its
 * index and the whole ordered id list, so the detail page receives every loaded theme id. The
 * behaviour matches the button-area listener: for THEME lists it also switches the global
 * ThemeRequest type and logs a ranking statistic, MODULE_THREE opens a category page instead, and
 * every other type only opens the detail page. Exceptions are caught and printed.
 */
package com.nd.hilauncherdev.shop.widget.theme;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.nd.hilauncherdev.net.ThemeRequest;
import com.nd.hilauncherdev.shop.model.ThemeListSource;
import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeShopV6DetailActivity;
import com.nd.hilauncherdev.shop.util.ShopActivityLauncher;
import com.nd.hilauncherdev.shop.util.ShopStatistics;

import java.util.ArrayList;

final class GridItemClickListener implements View.OnClickListener {

    final ThemeGridAdapter adapter;

    private final String themeId;
    /**
     * Flat item index; for the first grid row this starts at 1, because item 0 is shown in the
     * header row.
     */
    private final int position;

    GridItemClickListener(ThemeGridAdapter adapter, String themeId, int position) {
        this.adapter = adapter;
        this.themeId = themeId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            /**
             * 在跳转前将所有主题的id传入到详细主题的页面
             */
            ArrayList<String> ids = adapter.themeIds;
            Log.e("curThemeid", "++++++++" + themeId);
            switch (adapter.themeType) {
                case THEME:
                    // 传递点击主题position
                    int pos = position;
                    Intent intent = new Intent().setClass(adapter.context, ThemeShopV6DetailActivity.class);
                    intent.putExtra("themeid", themeId);
                    intent.putExtra("placeId", adapter.placeId);
                    intent.putStringArrayListExtra("listViewThemeIDs", ids);
                    intent.putExtra("curThemePostion", pos);
                    adapter.context.startActivity(intent);

                    ThemeListSource listType = adapter.shopConfig.listType;
                    switch (listType) {
                        case RANKING_FREE:
                            ThemeRequest.setRequestType(ThemeRequest.requestTypeSix);
                            // Example: the cell at index 4 of a free ranking records PHA5.
                            if (pos >= 0 && pos < 10) ShopStatistics.recordClick(adapter.context, "PHA" + (pos + 1));
                            break;
                        case RANKING_COMP:
                            ThemeRequest.setRequestType(ThemeRequest.requestTypeThree);
                            if (pos >= 0 && pos < 10) ShopStatistics.recordClick(adapter.context, "PHB" + (pos + 1));
                            break;
                        case RANKING_BOUGHT:
                            ThemeRequest.setRequestType(ThemeRequest.requestTypeEight);
                            // The bought ranking records PHC plus the one-based position without
                            // limiting it to the first ten.
                            ShopStatistics.recordClick(adapter.context, "PHC" + (pos + 1));
                            break;
                    }
                    break;
                case MODULE_THREE:
                    // themeId must be a decimal integer string here; otherwise Integer.valueOf
                    // throws NumberFormatException, which the catch below swallows, so nothing
                    // opens.
                    ShopActivityLauncher.openPageByTwoIds(adapter.context, Integer.valueOf(themeId), adapter.shopConfig.categoryId, adapter.shopConfig.categoryName);
                    break;
                default:
                    // 传递点击主题position
                    pos = position;
                    intent = new Intent().setClass(adapter.context, ThemeShopV6DetailActivity.class);
                    intent.putExtra("themeid", themeId);
                    intent.putExtra("placeId", adapter.placeId);
                    intent.putStringArrayListExtra("listViewThemeIDs", ids);
                    intent.putExtra("curThemePostion", pos);
                    adapter.context.startActivity(intent);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
