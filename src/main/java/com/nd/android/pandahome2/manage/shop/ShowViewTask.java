/*
 * Makes a view visible; onCreate posts it 300 ms after giving the overlay view its touch-consuming
 * listener.
 */
package com.nd.android.pandahome2.manage.shop;

import android.view.View;

final class ShowViewTask implements Runnable {
    final ThemeShopMainActivity activity;
    private final View view;
    
    ShowViewTask(ThemeShopMainActivity activity, View view){
        this.activity = activity;
        this.view = view;
    }

    public final void run() {
        view.setVisibility(View.VISIBLE);
    }
}
