/*
 * Closes the activity's voice dialog, then starts voice recognition from that activity with a
 * fixed request code.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.VoiceSearchPopup;

final class SearchHintClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchHintClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.voiceDialog.dismiss();
        VoiceSearchPopup.startVoiceRecognition(this.activity, 20130603);
    }
}
