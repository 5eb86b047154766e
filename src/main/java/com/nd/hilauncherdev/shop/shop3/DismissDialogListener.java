/*
 * Dialog button handler that only dismisses the dialog it was clicked in, whichever button was
 * pressed.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.DialogInterface;

/**
 * 点击后dismiss对话框
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
    final ShopDialogController owner;

    DismissDialogListener(ShopDialogController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
