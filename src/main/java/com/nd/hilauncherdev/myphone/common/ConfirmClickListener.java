/*
 * Dialog button listener that, on any click, hands control back to the activity it was built with
 * by calling BaseTransferActivity.launchDownloaded on it.
 */
package com.nd.hilauncherdev.myphone.common;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final BaseTransferActivity activity;

    ConfirmClickListener(BaseTransferActivity baseTransferActivity) {
        super();
        activity = baseTransferActivity;
    }

    @Override
    public final void onClick(
            DialogInterface dialogInterface, int n) {
        BaseTransferActivity.launchDownloaded(activity);
    }
}
