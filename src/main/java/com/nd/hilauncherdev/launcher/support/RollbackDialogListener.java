/*
 * Click listener for the delete-screen confirmation built in handleTouch. Any click it receives
 * removes the current screen through rollbackScreen.
 */
package com.nd.hilauncherdev.launcher.support;

import android.content.DialogInterface;

final class RollbackDialogListener implements DialogInterface.OnClickListener {
    final WorkspaceSpringController owner;

    RollbackDialogListener(WorkspaceSpringController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.rollbackScreen();
    }
}
