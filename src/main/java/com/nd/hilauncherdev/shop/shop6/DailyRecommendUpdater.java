/*
 * Posted to the owner's handler by DailyRecommendLoader. When dailyList is set, it binds the
 * banner items and tag data to the owner's bannerView and starts its auto-scroll. It then adds
 * bannerView as a header to the grid in Ra mode or to the list otherwise.
 */
package com.nd.hilauncherdev.shop.shop6;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.shop.api.ShopState;

/**
 * 每日推荐列表数据加载
 *
 *
 */
final class DailyRecommendUpdater implements Runnable {

    /**
     * Banner state whose items are bound to the banner view.
     */
    private final ShopState firstData;
    /**
     * Tag-list state passed whole to bindTagData.
     */
    private final ShopState secondData;
    final DailyRecommendLoader loader;

    DailyRecommendUpdater(DailyRecommendLoader loader, ShopState firstData, ShopState secondData) {
        this.loader = loader;
        this.firstData = firstData;
        this.secondData = secondData;
    }

    @Override
    public final void run() {
        if (loader.owner.dailyList != null) {
            loader.owner.bannerView.bindBanners(firstData.items);
            loader.owner.bannerView.bindTagData(this.secondData);
            loader.owner.bannerView.setAutoScrollEnabled(true);
            loader.owner.bannerView.resumeAutoScroll();

            if (AppContextHolder.isRaEnabled()) {
                // The header is added only while no adapter is attached to the view.
                if (loader.owner.gridView.getAdapter() == null) {
                    loader.owner.gridView.addHeaderView(loader.owner.bannerView);
                }
            } else {
                if (loader.owner.listView.getAdapter() == null) {
                    loader.owner.listView.addHeaderView(loader.owner.bannerView, null, true);
                }

            }

        }
    }
}
