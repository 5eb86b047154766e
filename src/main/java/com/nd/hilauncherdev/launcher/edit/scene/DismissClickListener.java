/*
 * Dismisses the given SceneHoleDialog whenever the view this listener is attached to is clicked.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final SceneHoleDialog dialog;

    DismissClickListener(SceneHoleDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
