/*
 * Body of the recharge load-more thread: it clears the screen's hasMore flag, then calls
 * loadRecharges with the screen's current page and pageSize on this same thread.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

final class RechargeLoadMoreTask implements Runnable {
    final RechargeScrollListener listener;

    RechargeLoadMoreTask(RechargeScrollListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.adapter.rechargeList.hasMore = false;
        listener.adapter.rechargeList.loadRecharges(
                listener.adapter.rechargeList.page,
                listener.adapter.rechargeList.pageSize);
    }
}
