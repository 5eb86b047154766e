/*
 * Background job that fetches the recommendation list for a theme and hands it to the detail
 * activity. run() reads the theme id and label from the ThemeDetail and, only when the detail URL
 * is exactly "0", adds locally fetched recommend items. It then queries loadResourceList and posts
 * any non-null list to the activity's handler as an ApplyRecommendRunnable, which updates the
 * views on the handler's thread.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import java.util.ArrayList;
import java.util.List;

import com.nd.hilauncherdev.recommend.newrecommend.RecommendLoader;
import com.nd.hilauncherdev.shop.api.ApiResult;
import com.nd.hilauncherdev.shop.api.ShopDataApi;
import com.nd.hilauncherdev.shop.model.ThemeDetail;

/**
 * 加载推荐列表.
 */
final class ActivityDetailLoadRunnable implements Runnable {

    private final ThemeDetail item;
    /**
     * The Activity.
     */
    final ThemeShopV6DetailActivity activity;

    ActivityDetailLoadRunnable(ThemeShopV6DetailActivity activity, ThemeDetail item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        String resourceId = item.getThemeId();
        // Appending "" turns a null label into the text "null" instead of passing null on.
        String tabType = item.getLabelText() + "";
        ArrayList mSettingInfos = new ArrayList();
        // Only the literal "0" triggers the local recommend fetch; otherwise the empty list
        // created above is sent.
        if (item.getDetailUrl() != null && item.getDetailUrl().equals("0")) {
            RecommendLoader.getInstance();
            List recommendData = RecommendLoader
                    .fetchItems(
                            activity.context,
                            tabType + "");
            mSettingInfos = ThemeShopV6DetailActivity.toDownloadItems(activity, recommendData);
        }
        ApiResult result = ShopDataApi.loadResourceList(activity.context, resourceId
                , mSettingInfos);
        // Nothing is posted when the call returns null or has no list, so the views keep their
        // current state.
        if (null != result && result.getList() != null) {
            ArrayList items = result.getList();
            activity.handler.post(new ApplyRecommendRunnable(this, items));
        }
    }
}
