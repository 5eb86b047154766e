/*
 * Opens the detail page for the header theme when its large cover image is clicked. The header row
 * always shows the first item of the adapter, so the position sent to the detail page and used for
 * statistics is fixed at 0 rather than stored. Shared state comes from the adapter: context,
 * placeId, the ordered themeIds list and the shop configuration. For THEME lists the ThemeRequest
 * type is switched after the activity starts; MODULE_THREE opens a category page by numeric id
 * instead. Failures are caught and printed.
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

/**
 * 大封面点击事件
 */
final class HeaderImageClickListener implements View.OnClickListener {

    final ThemeGridAdapter adapter;

    /**
     * Id of adapter item 0, captured when the header row was bound.
     */
    private final String themeId;

    HeaderImageClickListener(ThemeGridAdapter adapter, String themeId) {
        this.adapter = adapter;
        this.themeId = themeId;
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
                    int pos = 0;
                    Intent intent = new Intent().setClass(adapter.context, ThemeShopV6DetailActivity.class);
                    intent.putExtra("themeid", themeId);
                    intent.putExtra("placeId", adapter.placeId);
                    intent.putStringArrayListExtra("listViewThemeIDs", ids);
                    intent.putExtra("curThemePostion", pos);
                    adapter.context.startActivity(intent);

                    // List types other than the three rankings leave the request type and
                    // statistics untouched.
                    ThemeListSource listType = adapter.shopConfig.listType;
                    switch (listType) {
                        case RANKING_FREE:
                            ThemeRequest.setRequestType(ThemeRequest.requestTypeSix);
                            if (pos >= 0 && pos < 10)
                                ShopStatistics.recordClick(adapter.context, "PHA" + (pos + 1));
                            break;
                        case RANKING_COMP:
                            ThemeRequest.setRequestType(ThemeRequest.requestTypeThree);
                            if (pos >= 0 && pos < 10)
                                ShopStatistics.recordClick(adapter.context, "PHB" + (pos + 1));
                            break;
                        case RANKING_BOUGHT:
                            ThemeRequest.setRequestType(ThemeRequest.requestTypeEight);
                            ShopStatistics.recordClick(adapter.context, "PHC" + (pos + 1));
                            break;
                    }
                    break;
                case MODULE_THREE:
                    // Integer.valueOf throws on a non-numeric id; the exception is caught below
                    // and the click has no effect.
                    ShopActivityLauncher.openPageByTwoIds(adapter.context, Integer.valueOf(themeId), adapter.shopConfig.categoryId, adapter.shopConfig.categoryName);
                    break;
                default:
                    // 传递点击主题position
                    pos = 0;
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
