/*
 * Dialog button handler that closes its dialog and then leaves the shop through the activity's
 * exitShop.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.DialogInterface;

/**
 * 关闭对话框后退出商店
 */
final class DismissAndRefreshListener implements DialogInterface.OnClickListener {
    final ThemeShopV2MainActivity activity;

    DismissAndRefreshListener(ThemeShopV2MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.exitShop();
    }
}
