/*
 * Dialog button handler that deletes the preview's current page by calling removeCurrentScreen on
 * the owning controller when the button is pressed.
 */
package com.nd.hilauncherdev.launcher.support;

import android.content.DialogInterface;

final class DeleteScreenListener implements DialogInterface.OnClickListener {

    final ScreenPreviewController owner;

    DeleteScreenListener(ScreenPreviewController controller) {
        this.owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.removeCurrentScreen();
    }
}
