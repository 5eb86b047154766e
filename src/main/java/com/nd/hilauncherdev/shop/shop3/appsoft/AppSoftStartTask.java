/*
 * Queues one prepared download with the download service, without writing any shop record or
 * touching files. It shares AppSoftDownloader.downloadService with the other tasks, binding when
 * the field is null and unbinding and clearing it at the end.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.net.ThemeRequest;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

/**
 * Same bind, queue and unbind sequence as ThemeStartTask, used by startFontOrThemeDownload and
 * startDownload.
 */
final class AppSoftStartTask implements Runnable {
    private final Context appContext;
    private final BaseDownloadInfo downloadInfo;

    AppSoftStartTask(Context appContext, BaseDownloadInfo downloadInfo) {
        this.appContext = appContext;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public final void run() {
        // Any failure while creating or binding the connection is logged and not rethrown.
        if (AppSoftDownloader.downloadService == null) {
            try {
                AppSoftDownloader.downloadService = new DownloadServiceConnection(
                        LauncherConfig.getContext());
                LauncherConfig.getContext().bindService(new Intent(LauncherConfig.getContext(), DownloadServerService.class),
                        AppSoftDownloader.downloadService, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (downloadInfo != null && AppSoftDownloader.downloadService != null) {
            try {
                // A ResAttributes of sourceTwo or sourceFour pauses the task with the same package
                // name before addTask. The downloads from startFontOrThemeDownload and
                // startDownload get no ResAttributes, so they never reach the pause.
                if (downloadInfo.getExtras() != null) {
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
        // Resetting the field to null lets the next task bind anew. If unbinding throws, the field
        // keeps its value and the next task reuses it without binding.
        if (AppSoftDownloader.downloadService != null) {
            try {
                appContext.unbindService(AppSoftDownloader.downloadService);
                AppSoftDownloader.downloadService = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
