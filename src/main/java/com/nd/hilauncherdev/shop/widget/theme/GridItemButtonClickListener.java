/*
 * Opens the detail page for one grid cell when its button area is clicked, or, for MODULE_THREE
 * lists, opens a page keyed by the numeric theme id and the shop category. The adapter supplies
 * the shared context, the ordered list of all theme ids, the placeId and the list configuration,
 * while the listener holds only the clicked id and its index. For plain theme lists it also sets
 * the global ThemeRequest type and records a ranking click statistic. Any exception during the
 * click is caught and printed, so a failed click shows nothing.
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

final class GridItemButtonClickListener implements View.OnClickListener {

    final ThemeGridAdapter adapter;
    private final String themeId;
    /**
     * Index into the adapter's flat item list; because themeIds is appended in the same order as
     * the items, this index also locates the id inside listViewThemeIDs.
     */
    private final int position;

    GridItemButtonClickListener(ThemeGridAdapter adapter, String themeId, int position) {
        this.adapter = adapter;
        this.themeId = themeId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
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

                    // Runs after the activity is started; a null listType throws inside this
                    // switch and is caught below, leaving the activity opening but no statistic
                    // recorded.
                    ThemeListSource listType = adapter.shopConfig.listType;
                    switch (listType) {
                        case RANKING_FREE:
                            ThemeRequest.setRequestType(ThemeRequest.requestTypeSix);
                            // Positions 0 to 9 record PHA1 to PHA10; later positions record
                            // nothing.
                            if (pos >= 0 && pos < 10) ShopStatistics.recordClick(adapter.context, "PHA" + (pos + 1));
                            break;
                        case RANKING_COMP:
                            ThemeRequest.setRequestType(ThemeRequest.requestTypeThree);
                            if (pos >= 0 && pos < 10) ShopStatistics.recordClick(adapter.context, "PHB" + (pos + 1));
                            break;
                        case RANKING_BOUGHT:
                            ThemeRequest.setRequestType(ThemeRequest.requestTypeEight);
                            ShopStatistics.recordClick(adapter.context, "PHC" + (pos + 1));
                            break;
                    }
                    break;
                case MODULE_THREE:
                    ShopActivityLauncher.openPageByTwoIds(adapter.context, Integer.valueOf(themeId), adapter.shopConfig.categoryId, adapter.shopConfig.categoryName);
                    break;
                default:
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
