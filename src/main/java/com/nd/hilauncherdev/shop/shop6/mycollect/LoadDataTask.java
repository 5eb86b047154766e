/*
 * Runs off the main thread, started by the activity's loadData, and fetches hot modules and then
 * category types one after the other. Only the category result decides between the empty screen
 * and the result screen; either task is posted to the activity's main-thread handler.
 */
package com.nd.hilauncherdev.shop.shop6.mycollect;

import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.api.ShopState;

final class LoadDataTask implements Runnable {
    final ThemeShopV6MyCollectActivity activity;

    LoadDataTask(ThemeShopV6MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ShopState moduleResult = ShopApi.getHotModules(activity.context.getApplicationContext());
        ShopState collectResult = ShopApi.getCategoryTypes(activity.context, 1, 1);
        if (collectResult.items == null || collectResult.items.size() <= 0) {
            activity.handler.post(new ShowEmptyTask(this));
        } else {
            activity.handler.post(new ShowResultTask(this, moduleResult, collectResult));
        }
    }
}
