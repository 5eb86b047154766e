/*
 * Runnable that queues a download on the download manager service, using the same steps as
 * DownloadStartTask on the shared static AppSoftDownloader.downloadServiceConnection. It binds a
 * connection when none exists. For a resource whose ResAttributes is STATE_2 or STATE_4 it first
 * removes the task with the same identification, then adds the download. It then unbinds and nulls
 * the field.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.net.ThemeNetConfig;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

/**
 * 一般下载，可以设置优先级
 * 
 */
final class DownloadTask implements Runnable {

    private final Context context;
    private final BaseDownloadInfo downloadInfo;

    DownloadTask(Context context, BaseDownloadInfo downloadInfo) {
        this.context = context;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public final void run() {
        
        // Several tasks share this static field, so a connection left by an earlier run is reused
        // instead of binding a new one.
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
                // The cast fails if the ResAttributes value is not a String, and parseInt fails if
                // it is null or not numeric; either way the exception is logged and the add below
                // still runs.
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

        // When unbinding throws, the field is not cleared, and the next task reuses that
        // connection.
        if (AppSoftDownloader.downloadServiceConnection != null) {
            try {
                context.unbindService(AppSoftDownloader.downloadServiceConnection);
                AppSoftDownloader.downloadServiceConnection = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
