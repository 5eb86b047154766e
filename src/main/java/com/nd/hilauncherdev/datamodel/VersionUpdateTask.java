/*
 * Runnable that NetworkChangeReceiver queues when an update check is due. run() calls
 * UpdateHelper.checkUpdate with the app context and the handler captured at construction.
 */
package com.nd.hilauncherdev.datamodel;

import android.os.Handler;

import com.nd.hilauncherdev.webconnect.versionupdate.UpdateHelper;

final class VersionUpdateTask implements Runnable {
    private final Handler handler;

    final NetworkChangeReceiver receiver;
    VersionUpdateTask(NetworkChangeReceiver receiver, Handler handler) {
        this.receiver = receiver;
        this.handler = handler;
    }

    @Override
    public final void run() {
        UpdateHelper.checkUpdate(LauncherHelper.getAppContext(), this.handler);
    }

}
