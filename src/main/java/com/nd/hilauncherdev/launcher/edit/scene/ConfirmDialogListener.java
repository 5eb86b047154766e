/*
 * Handles the confirm dialog's button. Action 4, the cancel prompt from showCancelConfirmDialog,
 * only dismisses the dialog; any other action first commits the current layout's holes and then
 * runs through performAction.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final SceneEditView editView;
    private final int action;

    ConfirmDialogListener(final SceneEditView editView, final int action) {
        this.editView = editView;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        if (4 == action) {
            arg0.dismiss();
        } else {
            editView.getSceneLayout().commitHoles();
            editView.performAction(action);
        }
    }
}
