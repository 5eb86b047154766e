/*
 * Fires after the ad's showTime; it opens the shop unless a tap set resumeToShop, which leaves
 * that to onResume.
 */
package com.nd.android.pandahome2.manage.shop;

final class ShopTimeoutTask implements Runnable {
    final ShopLoadTask loader;
    
    ShopTimeoutTask(ShopLoadTask loader){
        this.loader = loader;
    }

    public final void run() {
        if(!loader.activity.resumeToShop){
            loader.activity.launchShop();    
        }
    }
}
