/*
 * Launches the shop, unless an ad click has already set resumeToShop.
 */
package com.nd.android.pandahome2.manage.shop;

final class DelayedShopLauncher implements Runnable {
    final ThemeShopMainActivity activity;

    DelayedShopLauncher(ThemeShopMainActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void run() {
        if(!activity.resumeToShop) {// 闪屏未点击
		    activity.launchShop();
        }
	}
}
