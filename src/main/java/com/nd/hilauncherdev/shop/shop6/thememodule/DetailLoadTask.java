/*
 * Fetches a theme's detail on whatever thread runs it. It then posts a DetailShowRunnable to the
 * activity's handler, so the result is applied on the handler's thread.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import com.nd.hilauncherdev.shop.model.ThemeDetail;

/**
 * 请求theme详情
 */
final class DetailLoadTask implements Runnable {

    final ThemeShopV6ModuleDetailActivity activity;
    private final String itemId;

    DetailLoadTask(ThemeShopV6ModuleDetailActivity activity, String itemId) {
        this.activity = activity;
        this.itemId = itemId;
    }

    /** {@inheritDoc} */
    @Override
    public final void run() {
        ThemeDetail result = activity.fetchThemeDetail(itemId);
        activity.handler.post(new DetailShowRunnable(this, result));
    }
}
