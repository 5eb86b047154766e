/*
 * Dialog button handler that calls markCleanerChecked on the detail activity for any button, since
 * which is ignored.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.content.DialogInterface;

/**
 * 对话框点击监听.
 */
final class RetryDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * The Activity.
     */
    final ThemeShopV6DetailActivity activity;

    RetryDialogClickListener(ThemeShopV6DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ThemeShopV6DetailActivity.markCleanerChecked(activity);
    }
}
