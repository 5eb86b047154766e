/*
 * Runs the background half of a recommended-app download started by
 * AppSoftDownloader.startRecommendDownload. It caches the icon, marks the item's status, queues
 * the APK with the download service and then releases the binding. The connection lives in the
 * static AppSoftDownloader.downloadService, which the other start and report tasks share. Each
 * task binds it when it is null, then unbinds it and sets it back to null, so the steps must keep
 * that bind, queue, unbind order.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.KitsetHelper;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.net.ThemeRequest;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendLoader;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

final class ApkDownloadTask implements Runnable {
    private final String filePath;
    private final String imgUrl;
    private final Context appContext;
    private final String themeId;
    private final BaseDownloadInfo downloadInfo;

    ApkDownloadTask(String filePath, String imgUrl, Context appContext, String themeId,
            BaseDownloadInfo downloadInfo) {
        this.filePath = filePath;
        this.imgUrl = imgUrl;
        this.appContext = appContext;
        this.themeId = themeId;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public final void run() {
        // The icon is fetched only when the cached file is absent. The cache directory is created
        // first because the path is RecommendLoader.iconCacheDir plus the unique id.
        if (!FileUtil.fileExists(filePath)) {
            FileUtil.ensureDir(RecommendLoader.iconCacheDir);
            BitmapUtils.downloadAndSaveImage(imgUrl, filePath);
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
        // The same id is written as the status record and as the queue key, both with status 8,
        // before the download is handed to the service.
        KitsetHelper.updateStatus(appContext, themeId, 8);
        downloadInfo.setKey(themeId);
        downloadInfo.setStatus(8);
        // A ResAttributes of sourceTwo or sourceFour pauses the task for this package before it is
        // added again. A missing or non-numeric value makes parseInt throw, which is caught, so
        // the download is still queued.
        if (downloadInfo != null && AppSoftDownloader.downloadService != null) {
            try {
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
