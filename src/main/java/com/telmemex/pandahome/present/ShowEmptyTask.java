/*
 * Shows the empty state for any result code other than 1 or 5023002: the header and empty views
 * become visible, and the content, loading, coupon and error views are hidden.
 */
package com.telmemex.pandahome.present;

import android.view.View;

final class ShowEmptyTask implements Runnable {
    final CoinFetchTask task;

    ShowEmptyTask(CoinFetchTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.contentView.setVisibility(View.GONE);
        task.activity.loadingView.setVisibility(View.GONE);
        task.activity.couponView.setVisibility(View.GONE);
        task.activity.netErrorView.setVisibility(View.GONE);
        task.activity.headerView.setVisibility(View.VISIBLE);
        task.activity.emptyView.setVisibility(View.VISIBLE);
    }
}
