/*
 * Turns an app entry into a download description, keys it by package name with status 2 and queues
 * it on the view's service connection. The package-name key is the one ItemCancelTask pauses.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import com.nd.hilauncherdev.apps.AppInfo;
import com.nd.hilauncherdev.apps.DownloadPaths;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

final class ItemDownloadTask implements Runnable {
    final ThemeAppSoftsView view;
    private final AppInfo item;

    ItemDownloadTask(ThemeAppSoftsView view, AppInfo item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public final void run() {
        BaseDownloadInfo downloadInfo = DownloadPaths.toDownloadInfo(item);
        downloadInfo.setKey(item.getPackageName());
        downloadInfo.setStatus(2);
        view.serviceConnection.addTask(downloadInfo);
    }
}
