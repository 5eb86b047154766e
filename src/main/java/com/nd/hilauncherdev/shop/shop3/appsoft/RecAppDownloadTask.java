/*
 * Builds a download entry from the recommended app and queues it on the view's service connection.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import com.nd.hilauncherdev.apps.AppInfo;
import com.nd.hilauncherdev.apps.DownloadPaths;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

/**
 * Starts the download of a recommended app of the download dialog.
 */
final class RecAppDownloadTask implements Runnable {
    final ThemeRecAppSoftsView view;
    private final AppInfo item;

    RecAppDownloadTask(ThemeRecAppSoftsView view, AppInfo item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public final void run() {
        BaseDownloadInfo downloadInfo = DownloadPaths.toDownloadInfo(item);
        // The package name is the task key, the same key RecAppPauseTask pauses by. Status 2 is
        // set before the task is added.
        downloadInfo.setKey(item.getPackageName());
        downloadInfo.setStatus(2);
        view.serviceConnection.addTask(downloadInfo);
    }
}
