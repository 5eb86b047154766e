/*
 * Applies a loaded recommendation list to the detail activity's two app views on the handler
 * thread; a non-empty list fills appSoftsView and recommendApps, while null or empty hides them.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.view.View;

import java.util.ArrayList;

/**
 * 获取到推荐列表之后显示.
 */
final class ApplyRecommendRunnable implements Runnable {

    private final ArrayList items;
    /**
     * The Loader.
     */
    final ActivityDetailLoadRunnable loader;

    ApplyRecommendRunnable(ActivityDetailLoadRunnable loader, ArrayList items) {
        this.loader = loader;
        this.items = items;
    }

    @Override
    public final void run() {
        // Each view is checked for null on its own, so a layout lacking one still updates the
        // other.
        if (loader.activity.appSoftsView != null) {
            if (items != null && items.size() > 0) {
                loader.activity.appSoftsView.setVisibility(View.VISIBLE);
                loader.activity.appSoftsView.setAppList(items);
            } else {
                loader.activity.appSoftsView.setVisibility(View.GONE);
            }
        }
        if (loader.activity.recommendApps != null) {
            if (items != null && items.size() > 0) {
                // Visibility is not set here, so recommendApps keeps whatever visibility it had
                // before.
                loader.activity.recommendApps.setApps(items);
            } else {
                loader.activity.recommendApps.setVisibility(View.GONE);
            }
        }
    }
}
