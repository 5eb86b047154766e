/*
 * Body of the load-more thread: it clears the screen's hasMore flag, then runs a PayListLoader
 * synchronously on this same thread.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

final class PayListLoadMoreTask implements Runnable {
    final PayListScrollListener listener;

    PayListLoadMoreTask(PayListScrollListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.adapter.payList.hasMore = false;
        new PayListLoader(listener.adapter.payList).run();
    }
}
