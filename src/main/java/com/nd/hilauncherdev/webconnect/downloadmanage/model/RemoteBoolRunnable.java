/*
 * Runs a queryTask call on the client's bound remote download service for one identifier and
 * passes the boxed boolean to an optional callback.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.RemoteException;

final class RemoteBoolRunnable implements Runnable {
    final DownloadServiceClient manager;

    private final String identifier;

    private final ResultCallback callback;

    RemoteBoolRunnable(DownloadServiceClient downloadServiceClient, String identifier, ResultCallback resultCallback) {
        this.manager = downloadServiceClient;
        this.identifier = identifier;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        try {
            boolean result = this.manager.service.queryTask(this.identifier);
            if (this.callback != null) {
                this.callback.onResult(Boolean.valueOf(result));
            }
        } catch (RemoteException e) {
            // A failed remote call is only logged, and the callback is then never called.
            e.printStackTrace();
        }
    }
}
