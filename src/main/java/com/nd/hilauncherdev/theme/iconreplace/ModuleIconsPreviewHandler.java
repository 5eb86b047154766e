/*
 * Handler that finishes module icon loading: any message, whatever its content, builds a
 * ModuleIconsAdapter over the activity's icons, attaches it to the grid and then dismisses the
 * progress dialog if it is still showing.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.os.Handler;
import android.os.Message;

final class ModuleIconsPreviewHandler extends Handler {
    final ModuleIconsPreviewActivity activity;

    ModuleIconsPreviewHandler(ModuleIconsPreviewActivity moduleiconspreviewactivity) {
        activity = moduleiconspreviewactivity;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        activity.adapter = new ModuleIconsAdapter(activity, activity.icons);
        activity.gridView.setAdapter(activity.adapter);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
