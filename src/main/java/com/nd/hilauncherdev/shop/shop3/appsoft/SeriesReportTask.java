/*
 * Runs the background part of startSeriesDownload. It writes a ShopAppRecord through
 * DownloadTaskDb, then binds the shared AppSoftDownloader.downloadService if it is null, queues
 * the parent download, and unbinds and clears the field before handling the thumbnail. Exceptions
 * from the save, bind, pause and unbind steps are caught and logged, so a failed save does not
 * stop the queueing.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.net.ThemeRequest;
import com.nd.hilauncherdev.shop.model.ThemeGroup;
import com.nd.hilauncherdev.shop.shop3.db.DownloadTaskDb;
import com.nd.hilauncherdev.shop.shop3.db.ShopAppRecord;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

/**
 * Saves a record for a theme series, queues the series with its sub items, then fetches the
 * preview into the series folder if it is not there yet.
 */
final class SeriesReportTask implements Runnable {
    private final BaseDownloadInfo downloadInfo;
    private final ThemeGroup seriesInfo;
    private final Context appContext;
    private final String localPath;

    SeriesReportTask(BaseDownloadInfo downloadInfo, ThemeGroup seriesInfo, Context appContext, String localPath) {
        this.downloadInfo = downloadInfo;
        this.seriesInfo = seriesInfo;
        this.appContext = appContext;
        this.localPath = localPath;
    }

    @Override
    public final void run() {
        // The record takes its name and id from the parent download, so it carries the series name
        // and id. Unlike ThemeReportTask, it sets no version or theme type.
        ShopAppRecord record = new ShopAppRecord();
        record.themeName = downloadInfo.getTitle();// 下载app目标名称
        record.themeId = downloadInfo.getPackageName();// 下载app目标包名
        record.state = 1;// 下载app的状态
        record.appType = 0;// 下载App的类型
        record.showInTask = 1;// 下载的状态是否在下载任务中显示的标志
        record.downloadFlag = 1;// app下载状态标识
        // The series preview URL is used both as the record icon and as the address the thumbnail
        // is fetched from below.
        record.picUrl = seriesInfo.getPreviewUrl();// 推荐截图URL
        record.resource = "0";// 资源
        record.resourceUrl = "";// 资源url

        // A failed save is only logged; the series is still queued.
        try {
            DownloadTaskDb.getInstance(appContext).saveTask(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (AppSoftDownloader.downloadService == null) {
            try {
                AppSoftDownloader.downloadService = new DownloadServiceConnection(
                        LauncherConfig.getContext());
                LauncherConfig.getContext().bindService(
                        new Intent(LauncherConfig.getContext(),
                                DownloadServerService.class),
                        AppSoftDownloader.downloadService,
                        Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (downloadInfo != null && AppSoftDownloader.downloadService != null) {
            try {
                // Type 0 groups carry sourceTwo as ResAttributes, so for them the running task
                // with this package name is paused and then added again with its sub items.
                if(downloadInfo.getExtras() != null) {
                    int resAttributes = Integer.parseInt(downloadInfo.getExtras().get("ResAttributes"));
                    if (ThemeRequest.sourceTwo == resAttributes
                            || ThemeRequest.sourceFour == resAttributes) {
                        AppSoftDownloader.downloadService.pauseTask(downloadInfo.getPackageName());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppSoftDownloader.downloadService.addTask(downloadInfo);
        }
        // The binding is released before the thumbnail step, and resetting the field to null lets
        // the next task bind again.
        if (AppSoftDownloader.downloadService != null) {
            try {
                appContext.unbindService(AppSoftDownloader.downloadService);
                AppSoftDownloader.downloadService = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // localPath is the thumbnail.b path in the series folder; an existing file is kept and not
        // fetched again.
        if (!FileUtil.fileExists(localPath)) {
            BitmapUtils.downloadAndSaveImage(seriesInfo.getPreviewUrl(), localPath);
        }
    }
}
