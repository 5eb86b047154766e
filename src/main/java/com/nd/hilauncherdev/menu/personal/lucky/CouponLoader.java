/*
 * Runnable that loads data through DataLoader, stores its first string as the activity's coupon
 * count, and then sends message 8 to the activity's handler.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.hilauncherdev.shop.data.loader.DataLoader;
import com.nd.hilauncherdev.shop.data.loader.LoadResult;

final class CouponLoader implements Runnable {

    final LuckyMainActivity activity;

    CouponLoader(LuckyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoadResult result = DataLoader.load(activity.context);
        String[] values = (String[])result.data;
        activity.couponCount = values[0];
        // A null or empty first value is replaced by "0", so the handler never reads an empty
        // count.
        if(activity.couponCount == null || activity.couponCount.equals("")) {
            activity.couponCount = "0";
        }

        activity.handler.sendEmptyMessage(8);
    }

}
