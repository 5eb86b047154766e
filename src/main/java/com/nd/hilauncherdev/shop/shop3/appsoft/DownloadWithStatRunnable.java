/*
 * Queues one app with the download service and may record a statistics event. The AppInfo is
 * turned into a BaseDownloadInfo, given the package name and download type 2, and passed to the
 * view's service connection.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import com.nd.hilauncherdev.apps.AppInfo;
import com.nd.hilauncherdev.apps.DownloadPaths;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

/**
 * 线程方式下载APP应用，并记录统计
 *
 */
final class DownloadWithStatRunnable implements Runnable {

    final ThemeRecAppSoftsView view;

    /** 要下载的APP应用 */
    private final AppInfo item;

    DownloadWithStatRunnable(ThemeRecAppSoftsView view, AppInfo info) {
        this.view = view;
        this.item = info;
    }

    @Override
    public final void run() {
        BaseDownloadInfo appDownloadInfo = DownloadPaths.toDownloadInfo(item);
        appDownloadInfo.setPackageName(item.getPackageName());
        appDownloadInfo.setDownloadType(2);// 下载类型
        view.serviceConnection.addDownload(appDownloadInfo);
        // The event is recorded only for items of type 3, and only after the download has been
        // queued; other types are queued without it.
        if(item.getType()==3){
            StatisticsUtil.onEvent(view.getContext(), 61101405);
        }
    }
}
