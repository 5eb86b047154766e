/*
 * Retry listener for the loading state view; a retry request reloads the theme detail by calling
 * the activity's loadData again.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import com.nd.hilauncherdev.shop.widget.LoadingStateListener;

/**
 * 通用加载目标重试.
 */
final class DetailCallback implements LoadingStateListener {
    /**
     * The Activity.
     */
    final ThemeShopV6DetailActivity activity;

    DetailCallback(ThemeShopV6DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        activity.loadData();
    }
}
