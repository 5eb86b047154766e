/*
 * Click handler that asks the owning activity to dismiss its tip; the click does nothing else.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final ThemeShopV2MainActivity activity;

    RefreshClickListener(ThemeShopV2MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dismissTip();
    }
}
