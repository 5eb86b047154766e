/*
 * Background job that loads the first page of comments for the current product, stores its page
 * info in activity.commentInfo and then sends message 2 so the handler updates the comment count.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.content.Context;

import com.nd.hilauncherdev.shop.api.ApiResult;
import com.nd.hilauncherdev.shop.api.ShopDataApi;

/**
 * 载入评论信息.
 */
final class LoadStatsRunnable implements Runnable {
    /**
     * The Activity.
     */
    final ThemeShopV6DetailActivity activity;

    LoadStatsRunnable(ThemeShopV6DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // Without productInfo nothing is fetched, but message 2 is still sent; the handler
            // then skips the update if commentInfo is null.
            if (activity.productInfo != null) {
                Context context = activity.context;
                ApiResult result = ShopDataApi.getComments(activity.productInfo.getId(), 1);
                result.getList();
                activity.commentInfo = result.getPageInfo();
            }
            activity.handler.sendEmptyMessage(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
