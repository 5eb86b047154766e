/*
 * Background task, queued by stopService, that requests page 1 of the campaign list with arguments
 * "0" and 2 through DataLoader.loadCompaignList. It then checks that the response succeeded and
 * that its data is non-null.
 */
package com.nd.hilauncherdev.menu.personal.icompaign;

import android.content.Context;

import com.nd.hilauncherdev.shop.data.loader.DataLoader;
import com.nd.hilauncherdev.shop.data.loader.LoadResult;

/**
 * Shop状态检查
 *
 */
final class ShopStateCheckTask implements Runnable {

    final ShopServiceBinder owner;

    ShopStateCheckTask(ShopServiceBinder shopServiceBinder) {
        this.owner = shopServiceBinder;
    }

    @Override
    public final void run() {
        LoadResult result = DataLoader.loadCompaignList(owner.service.context, 1, "0", 2);
        if (result.getResponse().isSuccess()) {
            if (result.data != null) {
                Context context = owner.service.context;
            }
        }
    }

}
