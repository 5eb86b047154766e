/*
 * Click handler that finishes the order list activity it was given, closing that screen on any
 * click.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final ThemeShopV6OrderListActivity activity;

    FinishClickListener(ThemeShopV6OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
