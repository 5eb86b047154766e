package com.nd.hilauncherdev.launcher.edit.scene;

import android.content.DialogInterface;

/**
 * Negative button of the apply-confirm dialog: runs the action without committing the holes.
 */
final class ActionDialogListener implements DialogInterface.OnClickListener {
    final SceneEditView editView;
    private final int action;

    ActionDialogListener(final SceneEditView editView, final int action) {
        this.editView = editView;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        editView.performAction(action);
    }
}
