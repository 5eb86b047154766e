/*
 * Fetches the task map from the client's bound remote download service and passes it, unchanged,
 * to an optional callback.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.RemoteException;

import java.util.Map;

final class RemoteMapRunnable implements Runnable {
    final DownloadServiceClient manager;

    private final ResultCallback callback;

    RemoteMapRunnable(DownloadServiceClient downloadServiceClient, ResultCallback resultCallback) {
        this.manager = downloadServiceClient;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        try {
            Map map = this.manager.service.getTaskMap();
            if (this.callback != null) {
                this.callback.onResult(map);
            }
        } catch (RemoteException e) {
            // On RemoteException the error is logged and the callback is not called.
            e.printStackTrace();
        }
    }
}
