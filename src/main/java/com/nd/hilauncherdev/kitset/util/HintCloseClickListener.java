/*
 * Click handler for the hint popup's close button: it dismisses the popup and defers the bubble
 * hint to the launcher's UI thread.
 */
package com.nd.hilauncherdev.kitset.util;

import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.OverlayDialog;
import com.nd.hilauncherdev.launcher.Launcher;

final class HintCloseClickListener implements View.OnClickListener {

    private final OverlayDialog popup;

    private final String bubbleKey;

    HintCloseClickListener(OverlayDialog popup, String bubbleKey) {
        this.popup = popup;
        this.bubbleKey = bubbleKey;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();

        Launcher launcher = AppContextHolder.getLauncher();
        // When there is no launcher or UI handler, the popup still closes but no bubble is shown.
        if (launcher != null && launcher.uiHandler != null) {
            launcher.uiHandler.post(new HintBubbleRunnable(this, bubbleKey));
        }
    }
}
