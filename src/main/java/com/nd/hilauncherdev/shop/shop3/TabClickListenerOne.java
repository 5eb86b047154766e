/*
 * Tab click handler that calls ThemeShopV2MainActivity.launchShop with this activity, 1 and 0,
 * whichever view was clicked.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

final class TabClickListenerOne implements View.OnClickListener {
    final ThemeShopV2MainActivity activity;

    TabClickListenerOne(ThemeShopV2MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ThemeShopV2MainActivity.launchShop(activity, 1, 0);
    }
}
