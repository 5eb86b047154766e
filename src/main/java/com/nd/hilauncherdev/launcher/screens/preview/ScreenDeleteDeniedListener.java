package com.nd.hilauncherdev.launcher.screens.preview;

import android.content.DialogInterface;

/** Closes the note that a screen holding a fixed item can't be deleted. */
final class ScreenDeleteDeniedListener implements DialogInterface.OnClickListener {
    final PreviewWorkspace workspace;

    ScreenDeleteDeniedListener(PreviewWorkspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
