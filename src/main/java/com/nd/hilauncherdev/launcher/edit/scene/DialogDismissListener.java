/*
 * Negative button of the adapter's delete dialog; it only dismisses the dialog and never reads the
 * stored adapter.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    final ScenePictureAdapter adapter;

    DialogDismissListener(ScenePictureAdapter pictureAdapter) {
        adapter = pictureAdapter;
    }

    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
