/*
 * Queues the theme APK prepared by startThemeDownload with the download service, with no record
 * saved and no file work. The connection is the static AppSoftDownloader.downloadService that all
 * the start and report tasks share. It is bound here when null, used for pauseTask and addTask,
 * then unbound and set back to null so a later task binds a fresh one.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.net.ThemeRequest;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

final class ThemeStartTask implements Runnable {
    private final Context appContext;
    private final BaseDownloadInfo downloadInfo;

    ThemeStartTask(Context appContext, BaseDownloadInfo downloadInfo) {
        this.appContext = appContext;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public final void run() {
        // Creating the connection and binding both use LauncherConfig.getContext(), and a failure
        // is logged without stopping the task.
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
                // The pause applies only when extras exist and ResAttributes parses to sourceTwo
                // or sourceFour. Otherwise, including when parsing throws, addTask runs directly.
                if(downloadInfo.getExtras() != null){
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
        // If unbindService throws, the field stays set and the next task reuses it instead of
        // binding.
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
