/*
 * Binds a price pair into two text views and an icon. Also offers a one-second click debounce
 * shared by all callers through a static timestamp.
 */
package com.nd.hilauncherdev.shop.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.shop.ShopUtils;

public final class ShopCountViewHelper {
    private static long lastClickTime = 0;

    public static void bindCountText(Context context, int count, boolean flag, TextView textview,
            TextView textview1, ImageView imageview, String check) {
        // Count 0 means free: textview shows check in the old-price color, and textview1 shows the
        // free label. Otherwise textview1 shows count as a coin price in the new-price color, and
        // textview gets the old-price color only when flag is true.
        if (count == 0) {
            textview.setText(String.format(ShopUtils.getString(R.string.shop_price_coins), check));
            textview.setTextColor(context.getResources().getColor(R.color.theme_shop_v6_price_old));
            imageview.setVisibility(View.VISIBLE);
            textview1.setVisibility(View.VISIBLE);
            textview1.setTextColor(context.getResources().getColor(R.color.theme_shop_v6_price_free_new));
            textview1.setText(ShopUtils.getString(R.string.shop_price_free));
        } else {
            textview.setText(String.format(ShopUtils.getString(R.string.shop_price_coins), check));
            if (flag) {
                textview.setTextColor(context.getResources().getColor(R.color.theme_shop_v6_price_old));
            }
            String s = String.format(ShopUtils.getString(R.string.shop_price_coins), String.valueOf(count));
            imageview.setVisibility(View.VISIBLE);
            textview1.setTextColor(context.getResources().getColor(R.color.theme_shop_v6_price_new));
            textview1.setVisibility(View.VISIBLE);
            textview1.setText(s);
        }
    }

    public static boolean isWithinDebounce() {
        long now = System.currentTimeMillis();
        long elapsed = now - lastClickTime;
        // Within 1000 ms of the last accepted click this returns true and leaves the timestamp
        // alone. For example, with the last click at 10,000, a call at 10,400 gives true, and a
        // call at 11,050 gives false and stores 11,050.
        if (0 < elapsed && elapsed < 1000) {
            return true;
        } else {
            lastClickTime = now;
            return false;
        }
    }

}
