/*
 * Background job that fetches the recommendation list for a theme and hands it to the detail view.
 * run() reads the theme id and label from the ThemeDetail and, only when the detail URL is exactly
 * "0", adds locally fetched recommend items. It then queries loadResourceList and posts any
 * non-null list to the view's handler as a ShowRecommendRunnable, which fills the related apps
 * section on the handler's thread.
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
final class ViewDetailLoadRunnable implements Runnable {

    private final ThemeDetail item;
    /**
     * The Detail view.
     */
    final ThemeShopV6DetailView detailView;

    ViewDetailLoadRunnable(ThemeShopV6DetailView detailView, ThemeDetail item) {
        this.detailView = detailView;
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
                            detailView.context,
                            tabType + "");
            mSettingInfos = ThemeShopV6DetailView.toDownloadItems(detailView, recommendData);
        }
        ApiResult result = ShopDataApi.loadResourceList(detailView.context, resourceId
                , mSettingInfos);
        // Nothing is posted when the call returns null or has no list, so the section stays as it
        // is and markLoaded is not reached.
        if (null != result && result.getList() != null) {
            ArrayList items = result.getList();
            detailView.handler.post(new ShowRecommendRunnable(this, items));
        }
    }
}
