/*
 * Switches from the voice search dialog to voice recognition on a click. The dialog is dismissed
 * first, then VoiceSearchPopup.startVoiceRecognition is called with the activity and the code
 * 20130603.
 */
package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.VoiceSearchPopup;

final class SearchBoxClickListener implements View.OnClickListener {

    final com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser.PandahomeBrowserActivity activity;

    SearchBoxClickListener(com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser.PandahomeBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.voiceSearchDialog.dismiss();
        VoiceSearchPopup.startVoiceRecognition(activity, 20130603);
    }
}
