/*
 * Dialog button handler that branches on the stored position: position 4 just closes the dialog,
 * and any other position discards the host's pending changes before applying that mode.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.content.DialogInterface;

final class DismissOrApplyListener implements DialogInterface.OnClickListener {
    private final int position;
    final SceneEditView editView;

    DismissOrApplyListener(SceneEditView view, int i) {
        editView = view;
        position = i;
    }

    public final void onClick(DialogInterface dialog, int i) {
        if (4 == position) {
            dialog.dismiss();
            return;
        } else {
            editView.getHost().discardChanges();
            editView.applyMode(position);
            return;
        }
    }
}
