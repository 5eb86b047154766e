/*
 * Retry from the voice popup: dismisses the popup and starts recognition again with the VOICE_REQ
 * request code, so onActivityResult handles the new result.
 */
package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.VoiceSearchPopup;

final class VoiceSearchClickListener
        implements View.OnClickListener
{
    final PandahomeBrowserActivity activity;

    VoiceSearchClickListener(PandahomeBrowserActivity searchBox)
    {
        this.activity = searchBox;
    }

    public final void onClick(View v) {
        this.activity.voiceDialog.dismiss();
        VoiceSearchPopup.startVoiceRecognition(this.activity, 20130603);
    }
}
