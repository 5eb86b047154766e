/*
 * Posted to the activity's handler by ShopStateRefreshTask; it shows the float view on the
 * activity and sets its background from the file path kept in pendingAction.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.hilauncherdev.shop.manager.FloatViewManager;

final class ShopStatePostTask implements Runnable {
    final ShopStateRefreshTask task;

    ShopStatePostTask(ShopStateRefreshTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        FloatViewManager.getInstance().show(task.activity);
        FloatViewManager.getInstance().setBackgroundFromFile(ThemeShopV2MainActivity.pendingAction);
    }
}
