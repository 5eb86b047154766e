/*
 * Background task that fills the activity's promotion list and then its product list. It signals
 * the activity's handler with what 1 after the promotions and what 0 after the products, so
 * promotions can appear before the product load finishes.
 */
package com.nd.hilauncherdev.widget.taobao;

/**
 * 数据加载线程
 */
final class DataLoader implements Runnable {

    final TaobaoWidgetActivity activity;

    DataLoader(TaobaoWidgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.promos = TaobaoApi.loadPromos(activity);
        activity.handler.sendEmptyMessage(1);
        activity.products = TaobaoApi.loadProducts(activity);
        activity.handler.sendEmptyMessage(0);
    }
}
