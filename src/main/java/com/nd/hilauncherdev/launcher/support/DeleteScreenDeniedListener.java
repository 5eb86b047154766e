package com.nd.hilauncherdev.launcher.support;

import android.content.DialogInterface;

/**
 * Closes the notice that a screen holding items that must stay cannot be deleted.
 */
final class DeleteScreenDeniedListener implements DialogInterface.OnClickListener {

    final WorkspaceSpringController owner;

    DeleteScreenDeniedListener(WorkspaceSpringController controller) {
        this.owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
