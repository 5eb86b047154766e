package com.nd.hilauncherdev.launcher;

import android.content.DialogInterface;

/**
 * "Move" in the no-free-space dialog: the screen preview opens in its plain mode (0), where
 * screens can be added and items moved to make room.
 */
final class NoSpaceMoveListener implements DialogInterface.OnClickListener {
    private final Launcher launcher;

    NoSpaceMoveListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        launcher.getPreviewManager().show(0);
    }
}
