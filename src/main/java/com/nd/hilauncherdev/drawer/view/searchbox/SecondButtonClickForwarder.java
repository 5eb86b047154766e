/*
 * Passes a click on the popup's second button to the popup's current retryListener, read at click
 * time.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

final class SecondButtonClickForwarder implements View.OnClickListener {
    final VoiceSearchPopup owner;

    SecondButtonClickForwarder(VoiceSearchPopup voiceSearchPopup) {
        this.owner = voiceSearchPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.owner.retryListener.onClick(v);
    }
}
