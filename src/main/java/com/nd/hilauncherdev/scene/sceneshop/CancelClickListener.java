/*
 * Negative-button listener for the download confirmation dialog; it only dismisses the dialog, and
 * that dismissal fires ConfirmDismissListener, which clears applying.
 */
package com.nd.hilauncherdev.scene.sceneshop;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final ScenePopup popup;

    CancelClickListener(ScenePopup popup) {
        this.popup = popup;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
