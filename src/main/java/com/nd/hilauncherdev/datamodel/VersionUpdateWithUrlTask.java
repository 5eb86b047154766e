/*
 * Runnable that NetworkChangeReceiver queues when ExperiencePrefs holds a pending update URL.
 * run() passes that URL, the app context and the captured handler to UpdateHelper.downloadUpdate.
 */
package com.nd.hilauncherdev.datamodel;

import android.os.Handler;

import com.nd.hilauncherdev.webconnect.versionupdate.UpdateHelper;

final class VersionUpdateWithUrlTask implements Runnable {
    private final Handler handler;
    private final String updateUrl;

    final NetworkChangeReceiver receiver;
    VersionUpdateWithUrlTask(NetworkChangeReceiver receiver, Handler handler, String updateUrl) {
        this.receiver = receiver;
        this.handler = handler;
        this.updateUrl = updateUrl;
    }

    @Override
    public final void run() {
        UpdateHelper.downloadUpdate(LauncherHelper.getAppContext(), this.handler, this.updateUrl);
    }
}
