/*
 * Fallback that onCreate posts for 3 seconds later: it opens the shop unless ShopLoadTask has
 * already found an ad and set shopLoaded.
 */
package com.nd.android.pandahome2.manage.shop;

final class ShopDelayedStartTask implements Runnable {
    final ThemeShopMainActivity activity;
    
    ShopDelayedStartTask(ThemeShopMainActivity activity){
        this.activity = activity;
    }

    public final void run() {
        if (!activity.shopLoaded) {
            activity.launchShop();
        }
    }
}
