/*
 * Applies the recommendation list to the detail view's related apps section on the handler thread
 * and then marks the view as loaded.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.view.View;

import java.util.ArrayList;

/**
 * 获取到推荐列表之后显示.
 */
final class ShowRecommendRunnable implements Runnable {

    private final ArrayList items;
    /**
     * The Loader.
     */
    final ViewDetailLoadRunnable loader;

    ShowRecommendRunnable(ViewDetailLoadRunnable loader, ArrayList items) {
        this.loader = loader;
        this.items = items;
    }

    @Override
    public final void run() {
        // A null or empty list hides the section, and a missing section is skipped.
        if (loader.detailView.relatedSoftsView != null) {
            if (items != null && items.size() > 0) {
                loader.detailView.relatedSoftsView.setVisibility(View.VISIBLE);
                loader.detailView.relatedSoftsView.setAppList(items);
            } else {
                loader.detailView.relatedSoftsView.setVisibility(View.GONE);
            }
        }
        // markLoaded runs even when relatedSoftsView is null, so the loaded mark never depends on
        // that section.
        ThemeShopV6DetailView.markLoaded(loader.detailView);
    }
}
