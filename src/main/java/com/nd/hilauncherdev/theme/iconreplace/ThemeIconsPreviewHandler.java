/*
 * Handler that finishes theme icon loading: any message, regardless of content, builds a
 * ThemeIconsAdapter over the activity's icons, attaches it to the grid and dismisses the progress
 * dialog if it is still showing.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.os.Handler;
import android.os.Message;

final class ThemeIconsPreviewHandler extends Handler {
    final ThemeIconsPreviewActivity activity;

    ThemeIconsPreviewHandler(ThemeIconsPreviewActivity themeiconspreviewactivity) {
        activity = themeiconspreviewactivity;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        activity.adapter = new ThemeIconsAdapter(activity, activity.icons);
        activity.gridView.setAdapter(activity.adapter);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
