/*
 * Acts on the activity's viewState: 0 pauses the download through the download service and moves
 * to state 2, 2 starts the download again, and any other state does nothing.
 */
package com.nd.hilauncherdev.myphone.common;

import android.view.View;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

/** Pauses the running download, or resumes the paused one. */
final class PauseClickListener implements View.OnClickListener {
    final BaseTransferActivity activity;
    private DownloadServiceConnection connection;

    PauseClickListener(BaseTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.viewState == 0) {
            // The connection is made on the first pause and reused by later pauses from this
            // listener.
            if (connection == null) {
                connection = new DownloadServiceConnection(activity.appContext);
            }
            connection.pause(activity.identification);
            // The state moves to 2 right after the pause request, without waiting for the service
            // to confirm it.
            activity.updateViewState(2);
        } else if (activity.viewState == 2) {
            activity.startDownload();
        }
    }
}
