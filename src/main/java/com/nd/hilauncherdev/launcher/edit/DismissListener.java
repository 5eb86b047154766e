/*
 * Clears the edit view's progressDialog field once that dialog is dismissed, so DismissReceiver's
 * null check skips a dialog that is already closed.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {

    final LauncherEditView editView;
    DismissListener(LauncherEditView editView) {
        this.editView = editView;
    }

    public void onDismiss(DialogInterface dialog) {
        this.editView.progressDialog = null;
    }

}
