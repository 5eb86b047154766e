/*
 * Handles the buttons of a folder view's recommendation dialog. Whichever button fired, it only
 * dismisses the dialog.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.DialogInterface;

/**
 * Cancel only closes the dialog.
 */
final class RecommendCancelListener implements DialogInterface.OnClickListener {
    final FolderView owner;

    RecommendCancelListener(FolderView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
