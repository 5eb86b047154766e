/*
 * Runnable that PrizeClaimTask posts to the main handler for result code 5022002. On the UI thread
 * it hides the promo, shop, theme and network-error views and leaves only the empty view showing.
 */
package com.telmemex.pandahome.present;

import android.view.View;

/**
 * UI执行Hide
 */
final class ContentHideTask implements Runnable {
    final PresentMainActivity activity;

    ContentHideTask(PresentMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.promoView.setVisibility(View.GONE);
        activity.shopView.setVisibility(View.GONE);
        activity.themeView.setVisibility(View.GONE);
        activity.netErrorView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
    }
}
