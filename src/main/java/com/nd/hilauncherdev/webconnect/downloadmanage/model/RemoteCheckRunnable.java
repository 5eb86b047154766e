/*
 * Calls checkTask on the client's bound remote download service for one identifier. The
 * constructor sets no callback, so the returned boolean is dropped.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.RemoteException;

final class RemoteCheckRunnable implements Runnable {
    final DownloadServiceClient manager;

    private final String identifier;

    private final ResultCallback callback;

    RemoteCheckRunnable(DownloadServiceClient downloadServiceClient, String identifier) {
        this.manager = downloadServiceClient;
        this.identifier = identifier;
        this.callback = null;
    }

    @Override
    public final void run() {
        try {
            boolean result = this.manager.service.checkTask(this.identifier);
            if (this.callback != null) {
                this.callback.onResult(Boolean.valueOf(result));
            }
        } catch (RemoteException e) {
            // Remote failures are only logged.
            e.printStackTrace();
        }
    }
}
