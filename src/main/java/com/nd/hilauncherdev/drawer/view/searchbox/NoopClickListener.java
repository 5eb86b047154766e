/*
 * Ignores every click on the view it is attached to, and keeps a reference to its popup without
 * using it.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {
    final VoiceSearchPopup owner;

    NoopClickListener(VoiceSearchPopup voiceSearchPopup) {
        this.owner = voiceSearchPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
    }
}
