/*
 * Background job that fetches the detail for the activity's current themeId and sends it as
 * message 1 to the activity handler; a null result is still sent so the handler can show the
 * network error state.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import com.nd.hilauncherdev.shop.model.ThemeDetail;

/**
 * 获取详情数据.
 */
final class FetchDetailRunnable implements Runnable {
    /**
     * The Activity.
     */
    final ThemeShopV6DetailActivity activity;

    FetchDetailRunnable(ThemeShopV6DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ThemeDetail result = ThemeShopV6DetailActivity.fetchThemeDetail(activity, activity.themeId);
        activity.handler.obtainMessage(1, result).sendToTarget();
    }
}
