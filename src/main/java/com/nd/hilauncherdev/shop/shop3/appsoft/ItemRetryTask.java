/*
 * Requeues an app download the same way a first download is queued: a description from
 * DownloadPaths, keyed by package name with status 2, added to the view's service connection.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import com.nd.hilauncherdev.apps.AppInfo;
import com.nd.hilauncherdev.apps.DownloadPaths;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

final class ItemRetryTask implements Runnable {
    final ThemeAppSoftsView view;
    private final AppInfo item;

    ItemRetryTask(ThemeAppSoftsView view, AppInfo item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public void run() {
        // A new description is built on each retry rather than an earlier one being reused.
        BaseDownloadInfo retryDownloadInfo = DownloadPaths.toDownloadInfo(item);
        retryDownloadInfo.setKey(item.getPackageName());
        retryDownloadInfo.setStatus(2);
        view.serviceConnection.addTask(retryDownloadInfo);
    }
}
