package com.nd.hilauncherdev.launcher.screens.preview;

import android.content.DialogInterface;

/** The user confirmed: the screen at the position is deleted with its items. */
final class ScreenDeleteConfirmListener implements DialogInterface.OnClickListener {
    final PreviewWorkspace workspace;
    private final int position;

    ScreenDeleteConfirmListener(PreviewWorkspace workspace, int position) {
        this.workspace = workspace;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        workspace.removeScreen(position);
    }
}
