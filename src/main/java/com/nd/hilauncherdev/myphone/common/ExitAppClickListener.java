/*
 * Dialog button listener that ends the whole process with System.exit(0) on any click, whichever
 * button index is passed.
 */
package com.nd.hilauncherdev.myphone.common;

import android.content.DialogInterface;

final class ExitAppClickListener implements DialogInterface.OnClickListener {
    final BaseTransferActivity activity;

    ExitAppClickListener(BaseTransferActivity baseTransferActivity) {
        super();
        activity = baseTransferActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n2) {
        System.exit(0);
    }
}
