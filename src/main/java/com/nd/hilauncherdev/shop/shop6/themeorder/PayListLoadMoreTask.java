package com.nd.hilauncherdev.shop.shop6.themeorder;

final class PayListLoadMoreTask implements Runnable {
    final PayListScrollListener listener;

    PayListLoadMoreTask(PayListScrollListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void run() {
        // prepareLoad runs first, then page and pageSize are read, so any change it makes to them
        // applies to this request.
        ThemeShopV6OrderPayList.prepareLoad(listener.adapter.payList);
        ThemeShopV6OrderPayList.loadPage(listener.adapter.payList,
                listener.adapter.payList.page,
                listener.adapter.payList.pageSize);
    }
}
