/*
 * Dialog button listener that opens the app-hiding feature and then closes the dialog, whichever
 * button was pressed.
 */
package com.nd.hilauncherdev.launcher;

import android.content.DialogInterface;

import com.nd.hilauncherdev.drawer.apphide.AppHideHelper;

final class HideAppDialogListener implements DialogInterface.OnClickListener {
    final Workspace workspace;

    HideAppDialogListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Passes "fromGesture" as the entrance before the dialog is dismissed.
        AppHideHelper.openFromEntrance("fromGesture");
        dialog.dismiss();
    }
}
