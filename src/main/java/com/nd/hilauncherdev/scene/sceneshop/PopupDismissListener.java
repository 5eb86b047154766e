/*
 * Runs when the popup window closes and undoes what show() set up: it hides the launcher's dim
 * layer, leaves edit mode, unregisters the six receivers and resets the shown and applying flags.
 */
package com.nd.hilauncherdev.scene.sceneshop;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ScenePopup popup;

    PopupDismissListener(ScenePopup popup) {
        this.popup = popup;
    }

    public final void onDismiss() {
        // Teardown runs only while the dim view is visible, as show() leaves it after registering
        // the receivers. Context.unregisterReceiver throws IllegalArgumentException for a receiver
        // that is not registered.
        if (this.popup.launcher.getOrCreateDimView().getVisibility() == View.VISIBLE) {
            this.popup.launcher.getOrCreateDimView().setVisibility(View.GONE);
            this.popup.adapter.setEditMode(false);
            this.popup.adapter.notifyDataSetChanged();
            this.popup.launcher.unregisterReceiver(this.popup.downloadReceiver);
            this.popup.launcher.unregisterReceiver(this.popup.requestedReceiver);
            this.popup.launcher.unregisterReceiver(this.popup.refreshReceiver);
            this.popup.launcher.unregisterReceiver(this.popup.deleteReceiver);
            this.popup.launcher.unregisterReceiver(this.popup.packageReceiver);
            this.popup.launcher.unregisterReceiver(this.popup.apkLoadedReceiver);
        }

        // These flags are reset even when the dim view was already hidden, so the next show() and
        // item clicks start fresh.
        this.popup.shown = false;
        this.popup.applying = false;
    }
}
