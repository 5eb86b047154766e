/*
 * Taps are handled according to the transfer screen's viewState. At 0 the download named by the
 * screen's identification is cancelled and the screen closes; any other state asks the screen to
 * start the download.
 */
package com.nd.hilauncherdev.myphone.common;

import android.view.View;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

/** The button beside the progress: cancels a running download, or starts a waiting one. */
final class ProgressClickListener implements View.OnClickListener {
    final BaseTransferActivity activity;
    private DownloadServiceConnection connection;

    ProgressClickListener(BaseTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.viewState == 0) {
            // The connection is made on the first cancel and kept for later taps.
            if (connection == null) {
                connection = new DownloadServiceConnection(activity.appContext);
            }
            connection.cancel(activity.identification);
            activity.finish();
        } else {
            activity.startDownload();
        }
    }
}
