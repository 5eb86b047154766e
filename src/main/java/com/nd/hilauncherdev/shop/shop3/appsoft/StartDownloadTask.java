/*
 * Starts an app download: the AppInfo is turned into download info, tagged with its package name
 * and given priority 2, then queued on the view's service connection.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import com.nd.hilauncherdev.apps.DownloadPaths;
import com.nd.hilauncherdev.apps.AppInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

/**
 * 开始下载任务
 */
final class StartDownloadTask implements Runnable {
    private final AppInfo item;
    final ThemeAppSoftsView view;

    StartDownloadTask(ThemeAppSoftsView themeappsoftsview, AppInfo item2) {
        view = themeappsoftsview;
        item = item2;
    }

    @Override
    public final void run() {
        BaseDownloadInfo downloadInfo = DownloadPaths.toDownloadInfo(item);
        downloadInfo.putAdditionInfo("", item.getPackageName());
        // Priority 2 matches ResumeDownloadTask; RecommendInstallTask uses 8.
        downloadInfo.setPriority(2);
        view.serviceConnection.addDownloadTask(downloadInfo);
    }
}
