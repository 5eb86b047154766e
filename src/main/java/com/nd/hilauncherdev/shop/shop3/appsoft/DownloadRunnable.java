/*
 * Queues one app with the download service. The AppInfo is turned into a BaseDownloadInfo, given
 * the package name and download type 2, and passed to the view's service connection.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import com.nd.hilauncherdev.apps.AppInfo;
import com.nd.hilauncherdev.apps.DownloadPaths;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

/**
 * 线程方式下载APP应用
 *
 */
final class DownloadRunnable implements Runnable {

    final ThemeRecAppSoftsView view;

    /** 要下载的APP应用 */
    private final AppInfo item;

    DownloadRunnable(ThemeRecAppSoftsView view, AppInfo info) {
        this.view = view;
        this.item = info;
    }

    @Override
    public final void run() {
        BaseDownloadInfo appDownloadInfo = DownloadPaths.toDownloadInfo(item);
        appDownloadInfo.setPackageName(item.getPackageName());
        appDownloadInfo.setDownloadType(2);// 下载类型
        // Precondition: serviceConnection must be set before run, because it is used without a
        // null check.
        view.serviceConnection.addDownload(appDownloadInfo);
    }
}
