/*
 * Download-button handler of the floating recommend dialog: it queues the live wallpaper app
 * download on a background executor, then dismisses the dialog.
 */
package com.nd.hilauncherdev.theme.assit;

import android.app.Activity;
import android.view.View;

import com.nd.hilauncherdev.framework.view.FloatingTipManager;

final class DialogApplyListener implements View.OnClickListener {
    final RecommendDialogTask owner;

    private final Activity activity;

    private final FloatingTipManager dialog;

    DialogApplyListener(RecommendDialogTask task, Activity activity, FloatingTipManager dialog) {
        owner = task;
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View dialogview) {
        WallpaperAssistUtils.downloadLiveWallpaper(activity);
        // The download is only queued above, so the dialog closes at once instead of waiting for
        // it.
        dialog.dismiss();
    }
}
