/*
 * Set on the overlay view by ThemeShopMainActivity.onCreate; returning true from onTouch keeps
 * each gesture on that overlay from reaching the views behind it.
 */
package com.nd.android.pandahome2.manage.shop;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event on the view.
 */
final class ConsumeTouchListener implements View.OnTouchListener {
    final ThemeShopMainActivity activity;
    
    ConsumeTouchListener(ThemeShopMainActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
