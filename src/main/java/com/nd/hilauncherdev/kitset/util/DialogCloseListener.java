/*
 * Click handler that dismisses the floating tip it was built with.
 */
package com.nd.hilauncherdev.kitset.util;

import android.view.View;

import com.nd.hilauncherdev.framework.view.FloatingTipManager;

final class DialogCloseListener implements View.OnClickListener {
    private final FloatingTipManager dialog;

    DialogCloseListener(FloatingTipManager dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view is ignored; only the tip passed to the constructor is closed.
        dialog.dismiss();
    }
}
