/*
 * Used when the coin fetch returns null: shows the error view and hides the content, loading and
 * coupon views, while the header and empty views keep their current visibility.
 */
package com.telmemex.pandahome.present;

import android.view.View;

final class ShowNetErrorTask implements Runnable {
    final CoinFetchTask task;

    ShowNetErrorTask(CoinFetchTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // 网络出错
        task.activity.contentView.setVisibility(View.GONE);
        task.activity.loadingView.setVisibility(View.GONE);
        task.activity.couponView.setVisibility(View.GONE);
        task.activity.netErrorView.setVisibility(View.VISIBLE);
    }
}
