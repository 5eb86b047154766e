/*
 * Clears the popup's applying flag whenever the download confirmation dialog closes, by either
 * button or otherwise, so a later item click can open a new dialog.
 */
package com.nd.hilauncherdev.scene.sceneshop;

import android.content.DialogInterface;

final class ConfirmDismissListener implements DialogInterface.OnDismissListener {
    final ScenePopup popup;

    ConfirmDismissListener(ScenePopup popup) {
        this.popup = popup;
    }

    public final void onDismiss(DialogInterface dialog) {
        this.popup.applying = false;
    }
}
