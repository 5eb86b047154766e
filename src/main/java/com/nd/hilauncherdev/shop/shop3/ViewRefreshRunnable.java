/*
 * Runnable that reloads category data by passing its view to the static loadCategoryData.
 */
package com.nd.hilauncherdev.shop.shop3;

final class ViewRefreshRunnable implements Runnable {
    final ThemeShopV2ForCategoryView view;

    ViewRefreshRunnable(ThemeShopV2ForCategoryView categoryview) {
        view = categoryview;
    }

    @Override
    public final void run() {
        ThemeShopV2ForCategoryView.loadCategoryData(view);
    }
}
