/*
 * Switches the present screen to its gift content state for result code 5023002: the content,
 * header and tag views become visible, and the loading, coupon, empty and error views are hidden.
 */
package com.telmemex.pandahome.present;

import android.view.View;

final class ShowContentTask implements Runnable {
    final CoinFetchTask task;

    ShowContentTask(CoinFetchTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.contentView.setVisibility(View.VISIBLE);
        task.activity.loadingView.setVisibility(View.GONE);
        task.activity.couponView.setVisibility(View.GONE);
        task.activity.headerView.setVisibility(View.VISIBLE);
        task.activity.emptyView.setVisibility(View.GONE);
        task.activity.netErrorView.setVisibility(View.GONE);
        task.activity.findViewById(R.id.see_tag).setVisibility(
                View.VISIBLE);
    }
}
