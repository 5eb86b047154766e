/*
 * Close-button handler of the floating recommend dialog: it dismisses the shared
 * FloatingTipManager and does nothing else, so no download is queued.
 */
package com.nd.hilauncherdev.theme.assit;

import android.view.View;

import com.nd.hilauncherdev.framework.view.FloatingTipManager;

final class DialogCloseListener implements View.OnClickListener {
    final RecommendDialogTask owner;

    private final FloatingTipManager dialog;

    DialogCloseListener(RecommendDialogTask task, FloatingTipManager dialog) {
        owner = task;
        this.dialog = dialog;
    }

    public final void onClick(View dialogview) {
        dialog.dismiss();
    }
}
