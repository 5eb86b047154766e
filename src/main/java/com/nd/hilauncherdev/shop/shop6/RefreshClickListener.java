/*
 * Click handler that refreshes by calling the owner's loadData each time the view is clicked.
 */
package com.nd.hilauncherdev.shop.shop6;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    RefreshClickListener(ThemeShopV6ForDailyRecomment owner) {
        this.owner = owner;
    }

    final ThemeShopV6ForDailyRecomment owner;

    @Override
    public final void onClick(View v) {
        owner.loadData();
    }
}
