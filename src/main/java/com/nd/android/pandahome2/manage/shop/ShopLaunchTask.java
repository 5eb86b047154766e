/*
 * Posted by ShopLoadTask one second after it finds no ad, to open the shop.
 */
package com.nd.android.pandahome2.manage.shop;

final class ShopLaunchTask implements Runnable {
    final ShopLoadTask loader;
    
    ShopLaunchTask(ShopLoadTask loader){
        this.loader = loader;
    }

    public final void run() {
        loader.activity.launchShop();
    }
}
