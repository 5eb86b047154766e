/*
 * Closes the current voice recognizer popup, then starts recognition again with the same code
 * 11001 that the voice button uses.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

final class VoiceRetryClickListener implements View.OnClickListener {
    final SearchView owner;

    VoiceRetryClickListener(SearchView searchView) {
        this.owner = searchView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.voiceRecognizer.dismiss();
        VoiceSearchPopup.startVoiceRecognition(this.owner.activity, 11001);
    }
}
