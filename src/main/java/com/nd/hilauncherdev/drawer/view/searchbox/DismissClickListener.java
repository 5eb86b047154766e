/*
 * Click listener that dismisses the VoiceSearchPopup it was built with, whatever view was clicked.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final VoiceSearchPopup popup;

    DismissClickListener(VoiceSearchPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        this.popup.dismiss();
    }
}
