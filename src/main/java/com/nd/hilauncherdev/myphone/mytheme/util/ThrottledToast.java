/*
 * Shows the shopping-cart limit toast at most once per 3 seconds, tracked by one static timestamp
 * shared by every caller.
 */
package com.nd.hilauncherdev.myphone.mytheme.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 3秒内只弹出一个Toast
 */
public final class ThrottledToast {

    private static long lastToastTime = 0L;

    /**
     * 弹出Toast
     * @param context
     */
    public static void showThrottled(Context context) {
        if (lastToastTime == 0) {
            lastToastTime = System.currentTimeMillis();
        } else {
            // E.g. if the toast was last shown at 10000 ms, a call at 12500 is dropped and one at
            // 13000 shows it.
            if (System.currentTimeMillis() - lastToastTime < 3000L)
                return;
        }
        Toast.makeText(context, context.getString(R.string.wallpaper_warn_shopping_cart_upper_limit), Toast.LENGTH_SHORT).show();
        lastToastTime = System.currentTimeMillis();
    }

}
