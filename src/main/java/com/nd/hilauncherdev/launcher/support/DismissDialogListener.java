/*
 * Dialog button handler that only closes the dialog it belongs to; handleTouch uses it for the
 * notice that a page cannot be deleted.
 */
package com.nd.hilauncherdev.launcher.support;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    final ScreenPreviewController owner;

    DismissDialogListener(ScreenPreviewController controller) {
        this.owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
