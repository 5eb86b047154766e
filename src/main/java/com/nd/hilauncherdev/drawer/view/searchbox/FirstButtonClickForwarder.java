/*
 * Passes a click on the popup's first button to whatever dismissListener the popup holds when the
 * click happens, so reassigning that field later still takes effect.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

final class FirstButtonClickForwarder implements View.OnClickListener {
    final VoiceSearchPopup owner;

    FirstButtonClickForwarder(VoiceSearchPopup voiceSearchPopup) {
        this.owner = voiceSearchPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.owner.dismissListener.onClick(v);
    }
}
