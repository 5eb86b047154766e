/*
 * Updates the category view after a failed load and then shows the load-failed toast. On the first
 * load it clears dataLoaded and replaces the loading layout with the content layout. On later
 * loads it only hides the empty layout. It touches views, so it must run on the main thread.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.view.View;

import com.nd.hilauncherdev.shop.util.ShopNetworkUtil;

final class CategoryLoadDoneRunnable implements Runnable {

    final ThemeShopV6ModuleCategoryView view;

    CategoryLoadDoneRunnable(ThemeShopV6ModuleCategoryView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.firstLoad) {
            view.dataLoaded = false;
            view.loadingLayout.setVisibility(View.GONE);
            view.contentLayout.setVisibility(View.VISIBLE);
        } else {
            view.emptyLayout.setVisibility(View.GONE);
        }
        ShopNetworkUtil.showToast(view.context,
                R.string.shop6_load_failed_toast);
    }
}
