package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

/**
 * Closes the current voice popup and starts recognition again with the same request code.
 */
final class DismissClickListener2 implements View.OnClickListener {
    final SearchView owner;

    DismissClickListener2(SearchView searchView) {
        this.owner = searchView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.voiceRecognizer.dismiss();
        VoiceSearchPopup.startVoiceRecognition(this.owner.activity, 11001);
    }
}
