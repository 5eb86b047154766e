package com.nd.hilauncherdev.myphone.common;

import android.view.View;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;

/** The button beside the progress: cancels a running download, or starts a waiting one. */
final class ProgressClickListener implements View.OnClickListener {
    final BaseTransferActivity activity;

    ProgressClickListener(BaseTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.viewState == 0) {
            DownloadManagerHelper.getInstance().cancel(activity.identification);
            activity.finish();
        } else {
            activity.startDownload();
        }
    }
}
