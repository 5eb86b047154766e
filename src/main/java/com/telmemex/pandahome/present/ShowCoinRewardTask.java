/*
 * Runs on the activity's handler after a successful coin fetch. It writes the coin count into the
 * coupon hint and shows the coupon, header and tag views.
 */
package com.telmemex.pandahome.present;

import android.view.View;
import android.widget.TextView;

final class ShowCoinRewardTask implements Runnable {

    private final CoinRewardResult result;

    ShowCoinRewardTask(CoinFetchTask task,
            CoinRewardResult result) {
        this.task = task;
        this.result = result;
    }

    final CoinFetchTask task;

    @Override
    public final void run() {
        int coin = result.coinNumber;
        ((TextView) task.activity.findViewById(R.id.coupon_hint))
                .setText(String.format(
                        task.activity.getString(R.string.present_coupon_button),
                        coin));
        // Content, loading, error and empty views are hidden, so the coupon panel is the only
        // state panel shown.
        task.activity.contentView.setVisibility(View.GONE);
        task.activity.loadingView.setVisibility(View.GONE);
        task.activity.couponView.setVisibility(View.VISIBLE);
        task.activity.netErrorView.setVisibility(View.GONE);
        task.activity.headerView.setVisibility(View.VISIBLE);
        task.activity.emptyView.setVisibility(View.GONE);
        task.activity.findViewById(R.id.see_tag).setVisibility(View.VISIBLE);
    }
}
