/*
 * Click handler that asks the detail activity to show its confirm dialog for activity.theme, read
 * at click time rather than when the listener is built.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.view.View;

/**
 * 应用点击.
 */
final class ClickActionListener implements View.OnClickListener {
    /**
     * The Activity.
     */
    final ThemeShopV6DetailActivity activity;

    ClickActionListener(ThemeShopV6DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showConfirmDialog(activity.theme);
    }
}
