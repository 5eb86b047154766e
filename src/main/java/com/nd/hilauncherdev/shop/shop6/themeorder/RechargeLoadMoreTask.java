package com.nd.hilauncherdev.shop.shop6.themeorder;

final class RechargeLoadMoreTask implements Runnable {
    final RechargeScrollListener listener;

    RechargeLoadMoreTask(RechargeScrollListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void run() {
        // prepareLoad runs before page and pageSize are read, so the request uses any values it
        // sets.
        ThemeShopV6OrderRechargeList.prepareLoad(listener.adapter.rechargeList);
        ThemeShopV6OrderRechargeList.loadPage(listener.adapter.rechargeList,
                listener.adapter.rechargeList.page,
                listener.adapter.rechargeList.pageSize);
    }
}
