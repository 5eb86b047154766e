/*
 * Dismisses a floating tip when clicked. It then posts a HintShowRunnable with the hint text to
 * the launcher's UI handler, so the bubble hint appears in a later pass on that handler rather
 * than inside the click.
 */
package com.nd.hilauncherdev.kitset.util;

import android.view.View;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.framework.view.FloatingTipManager;
import com.nd.hilauncherdev.launcher.Launcher;

final class HintDismissClickListener implements View.OnClickListener {

    private final FloatingTipManager popup;
    private final String hintText;

    HintDismissClickListener(FloatingTipManager popup, String hintText) {
        this.popup = popup;
        this.hintText = hintText;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();
        // Show the bubble hint through the launcher's handler.
        Launcher launcher = LauncherHelper.getLauncher();
        // Without a launcher or its handler, the popup is still dismissed but no hint appears.
        if (launcher != null && launcher.uiHandler != null) {
            launcher.uiHandler.post(new HintShowRunnable(
                    this,
                    hintText
            ));
        }
    }

}
