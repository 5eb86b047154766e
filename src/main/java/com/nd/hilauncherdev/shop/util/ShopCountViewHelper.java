package com.nd.hilauncherdev.shop.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.ShopUtils;

public final class ShopCountViewHelper {
    private static long lastClickTime = 0;

    public static void bindCountText(Context context, int count, boolean flag, TextView textview,
            TextView textview1, ImageView imageview, String check) {
        if (count == 0) {
            textview.setText(String.format(ShopUtils.getString(2131430123), check));
            textview.setTextColor(context.getResources().getColor(2131230899));
            imageview.setVisibility(View.VISIBLE);
            textview1.setVisibility(View.VISIBLE);
            textview1.setTextColor(context.getResources().getColor(2131230901));
            textview1.setText(ShopUtils.getString(2131430150));
        } else {
            textview.setText(String.format(ShopUtils.getString(2131430123), check));
            if (flag) {
                textview.setTextColor(context.getResources().getColor(2131230899));
            }
            String s = String.format(ShopUtils.getString(2131430123), String.valueOf(count));
            imageview.setVisibility(View.VISIBLE);
            textview1.setTextColor(context.getResources().getColor(2131230900));
            textview1.setVisibility(View.VISIBLE);
            textview1.setText(s);
        }
    }

    public static boolean isWithinDebounce() {
        long now = System.currentTimeMillis();
        long elapsed = now - lastClickTime;
        if (0 < elapsed && elapsed < 1000) {
            return true;
        } else {
            lastClickTime = now;
            return false;
        }
    }

}
