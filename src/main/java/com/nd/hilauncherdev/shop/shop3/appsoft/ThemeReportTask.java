/*
 * Does the background part of startShopDownload. It saves a ShopAppRecord for the item and queues
 * the download through the shared AppSoftDownloader.downloadService, binding it first when null
 * and unbinding and clearing it afterwards. Last, it renames a file to the thumbnail path. Font
 * and non-font downloads both pass through here, but only non-font ones carry ResAttributes, so
 * only they can trigger the pause-before-add step.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.net.ThemeRequest;
import com.nd.hilauncherdev.shop.shop3.db.DownloadTaskDb;
import com.nd.hilauncherdev.shop.shop3.db.ShopAppRecord;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

final class ThemeReportTask implements Runnable {
    private final BaseDownloadInfo downloadInfo;
    /**
     * sourceName is the fileName given to startShopDownload, and sourceId is the resource type
     * string, not a numeric id.
     */
    private final String sourceName;
    private final String sourceId;
    private final Context appContext;
    private final String localPath;

    ThemeReportTask(BaseDownloadInfo downloadInfo, String sourceName, String sourceId, Context appContext, String localPath) {
        this.downloadInfo = downloadInfo;
        this.sourceName = sourceName;
        this.sourceId = sourceId;
        this.appContext = appContext;
        this.localPath = localPath;
    }

    @Override
    public final void run() {
        ShopAppRecord record = new ShopAppRecord();
        record.themeName = downloadInfo.getTitle();// 下载app目标名称
        record.themeId = downloadInfo.getPackageName();// 下载app目标包名
        record.state = 1;// 下载app的状态
        record.appType = 0;// 下载App的类型
        record.showInTask = 1;// 下载的状态是否在下载任务中显示的标志
        record.downloadFlag = 1;// app下载状态标识
        record.version = downloadInfo.getVersion();// 下载App的版本
        record.picUrl = sourceName;// 主题图片URL
        record.resource = "0";// 资源
        record.resourceUrl = "";// 资源url
        // Concatenating sourceId with "" turns a null type into the text "null" instead of
        // throwing.
        record.themeType = sourceId + "";// 记录主题类型
        try {
            // A failed save is only logged, so the download is still queued.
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
                if(downloadInfo.getExtras() != null) {
                    // sourceTwo or sourceFour pauses the running task for this package before
                    // addTask adds it again; any other number goes straight to addTask.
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

        if (AppSoftDownloader.downloadService != null) {
            try {
                appContext.unbindService(AppSoftDownloader.downloadService);
                AppSoftDownloader.downloadService = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs last, after unbinding. The file at sourceName is renamed to localPath, which
        // startShopDownload built as the encoded form of the same name.
        FileUtil.renameFile(sourceName, localPath);
    }
}
