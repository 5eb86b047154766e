/*
 * Runnable that records a shop download in the local task database and then starts it. It builds a
 * ShopTaskInfo from the download info, the icon URL in resourceSource and the resource type, and
 * inserts it through DownloadTaskDb. It then runs the same bind, conditional remove, add and
 * unbind steps on the static AppSoftDownloader.downloadServiceConnection as DownloadStartTask.
 * Last, it saves the content at resourceSource into filePath.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.net.ThemeNetConfig;
import com.nd.hilauncherdev.shop.shop3.database.DownloadTaskDb;
import com.nd.hilauncherdev.shop.shop3.database.ShopTaskInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

/**
 * 统计安装开始下载
 * 
 */
final class StatisticsInstallTask implements Runnable {

    private final BaseDownloadInfo downloadInfo;
    private final String resourceSource;
    private final String resourceStypeP;
    private final Context context;
    private final String filePath;

    StatisticsInstallTask(BaseDownloadInfo downloadInfo, String resourceSource, String resourceStypeP, Context context, String filePath) {
        this.downloadInfo = downloadInfo;
        this.resourceSource = resourceSource;
        this.resourceStypeP = resourceStypeP;
        this.context = context;
        this.filePath = filePath;
    }

    @Override
    public final void run() {
        // 统计下载任务
        ShopTaskInfo shopTaskInfo = new ShopTaskInfo();
        // downloadInfo is read here without a null check, so the null check before queueing only
        // matters if this part succeeds.
        shopTaskInfo.title = downloadInfo.getTitle();
        shopTaskInfo.identification = downloadInfo.getIdentification();
        shopTaskInfo.taskType = 1;
        // The record starts with fixed values: progress 0, download count 1, total size "0" and an
        // empty extra.
        shopTaskInfo.progress = 0;
        shopTaskInfo.state = 1;
        shopTaskInfo.downloadCount = 1;
        shopTaskInfo.downloadUrl = downloadInfo.getDownloadUrl();
        // resourceSource is stored as the icon URL and is also the URL saved to filePath at the
        // end of run.
        shopTaskInfo.iconUrl = resourceSource;
        shopTaskInfo.totalSize = "0";
        shopTaskInfo.extra = "";
        // Appending to a StringBuilder turns resourceStypeP into a String; a null value is stored
        // as the text "null".
        shopTaskInfo.resourceType = (new StringBuilder()).append(resourceStypeP).toString();
        try {
            // A failed database insert is only logged, so the download still goes ahead with no
            // record in the table.
            DownloadTaskDb downloadTaskDb = DownloadTaskDb.getInstance(context);
            downloadTaskDb.insertTask(shopTaskInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The connection is bound only when the shared field is null; a constructor failure leaves
        // it null and skips queueing.
        if (AppSoftDownloader.downloadServiceConnection == null) {
            try {
                AppSoftDownloader.downloadServiceConnection = new DownloadServiceConnection(LauncherContextHolder.getContext());
                LauncherContextHolder.getContext().bindService(new Intent(LauncherContextHolder.getContext(), DownloadServerService.class), AppSoftDownloader.downloadServiceConnection,
                        Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        if (downloadInfo != null && AppSoftDownloader.downloadServiceConnection != null) {
            try {
                // 更新下载资源下载情况
                downloadInfo.getAdditionInfo();
                // A missing, non-String or non-numeric ResAttributes throws here; the catch logs
                // it and the download is still added below.
                int resAttributes = Integer.parseInt((String) downloadInfo.getAdditionInfo().get("ResAttributes"));
                if (ThemeNetConfig.STATE_2 == (resAttributes)
                        || ThemeNetConfig.STATE_4 == (resAttributes)) {
                    AppSoftDownloader.downloadServiceConnection.removeDownloadTask(downloadInfo.getIdentification());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 使用下载管理服务开始下载
            AppSoftDownloader.downloadServiceConnection.addDownloadTask(downloadInfo);
        }
        
        if (AppSoftDownloader.downloadServiceConnection != null) {
            try {
                // The field is cleared only when unbinding through this task's context succeeds;
                // otherwise the next task reuses the connection.
                context.unbindService(AppSoftDownloader.downloadServiceConnection);
                AppSoftDownloader.downloadServiceConnection = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The file is saved after the download has been queued and the connection released, so its
        // outcome does not affect queueing.
        FileUtil.saveUrlToFile(resourceSource, filePath);
    }

}
