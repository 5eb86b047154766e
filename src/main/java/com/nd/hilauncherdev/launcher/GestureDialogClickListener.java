/*
 * Handles a dialog button press by opening the app-hide screen with the source tag fromGesture and
 * then dismissing the dialog, whichever button was pressed.
 */
package com.nd.hilauncherdev.launcher;

import android.content.DialogInterface;

import com.nd.hilauncherdev.drawer.apphide.AppHideHelper;

final class GestureDialogClickListener implements DialogInterface.OnClickListener {
    final Workspace workspace;

    GestureDialogClickListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppHideHelper.openAppHideFromSource("fromGesture");
        dialogInterface.dismiss();
    }
}
