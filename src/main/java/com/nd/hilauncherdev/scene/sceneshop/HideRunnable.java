/*
 * Posted 3000 ms after the progress dialog appears; it makes the dialog cancelable so the user can
 * back out of a long operation.
 */
package com.nd.hilauncherdev.scene.sceneshop;

final class HideRunnable implements Runnable {
    final ScenePopup popup;

    HideRunnable(ScenePopup popup) {
        this.popup = popup;
    }

    public final void run() {
        if (this.popup.progressDialog != null) {
            this.popup.progressDialog.setCancelable(true);
        }
    }
}
