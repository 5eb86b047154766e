/*
 * Handles the buttons of a folder panel's upgrade dialog and changes no panel state.
 */
package com.nd.hilauncherdev.folder.anim;

import android.content.DialogInterface;

/**
 * Cancel only closes the upgrade dialog.
 */
final class UpgradeCancelListener implements DialogInterface.OnClickListener {
    final FolderPanel panel;

    UpgradeCancelListener(FolderPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button that was pressed is ignored.
        dialog.dismiss();
    }
}
