package com.nd.hilauncherdev.myphone.common;

import android.view.View;

/** The action button: starts a download that waits for the user (no Wi-Fi), else the plugin. */
final class ActionButtonClickListener implements View.OnClickListener {
    final BaseTransferActivity activity;

    ActionButtonClickListener(BaseTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.viewState == 1 && activity.transferState == PluginStatus.NEED_DOWNLOAD) {
            activity.startDownload();
        } else if (activity.viewState != 0) {
            activity.finishWithResult();
        }
    }
}
