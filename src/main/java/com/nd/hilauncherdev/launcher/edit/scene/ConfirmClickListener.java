/*
 * Dialog button handler that first tells the edit view's host to confirm its changes and then
 * applies the mode at the stored position.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    private final int position;
    final SceneEditView editView;

    ConfirmClickListener(SceneEditView view, int i) {
        editView = view;
        position = i;
    }

    public final void onClick(DialogInterface dialog, int which) {
        editView.getHost().confirmChanges();
        editView.applyMode(position);
    }
}
