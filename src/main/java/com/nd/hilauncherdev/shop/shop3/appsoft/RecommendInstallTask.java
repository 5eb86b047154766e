/*
 * Runnable that starts a download from the hot recommendation list. It first saves the resource's
 * remote picture as the icon file when that file is missing. It then records the download with
 * AppUtils, tags the download info with the resource id and priority 8, and queues it. Queueing
 * goes through the static AppSoftDownloader.downloadService connection, which is bound when null
 * and unbound and cleared at the end. For a ResAttributes of STATE_2 or STATE_4, the task with the
 * same identification is cancelled before the add.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.AppUtils;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.net.ThemeNetConfig;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendConfig;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

/**
 * 开始下载(热点推荐)
 * 
 */
final class RecommendInstallTask implements Runnable{

    private final String resourcePic;
    private final String iconfile;
    private final Context context;
    private final String resourceId;
    private final BaseDownloadInfo downloadInfo;

    RecommendInstallTask(String iconfile, String resourcePic, Context context, String resourceId, BaseDownloadInfo downloadInfo) {
        this.iconfile = iconfile;
        this.resourcePic = resourcePic;
        this.context = context;
        this.resourceId = resourceId;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public final void run() {
        // The icon directory is created before the image is saved into it; an icon file that
        // already exists is kept and not fetched again.
        if (!FileUtil.exists(iconfile)) {
            FileUtil.createDir(RecommendConfig.ICON_DIR);
            DrawableUtils.saveRemoteImage(resourcePic, iconfile);
        }
        
        if (AppSoftDownloader.downloadService == null) {
            try {
                AppSoftDownloader.downloadService = new DownloadServiceConnection(LauncherContextHolder.getContext());
                LauncherContextHolder.getContext().bindService(new Intent(LauncherContextHolder.getContext(), DownloadServerService.class), AppSoftDownloader.downloadService,
                        Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // downloadInfo is used here before the null check below, so the caller has to pass a
        // non-null one.
        AppUtils.recordDownload(context, resourceId, 8);
        downloadInfo.putAdditionInfo("", resourceId);
        // Priority 8 is higher than the 2 set by StartDownloadTask and ResumeDownloadTask.
        downloadInfo.setPriority(8);
        if (downloadInfo != null && AppSoftDownloader.downloadService != null) {
            try {
                // 更新下载资源下载情况
                downloadInfo.getAdditionInfo();
                int resAttributes = Integer.parseInt(downloadInfo.getAdditionInfo().get("ResAttributes"));
                if (ThemeNetConfig.STATE_2 == (resAttributes)
                        || ThemeNetConfig.STATE_4 == (resAttributes)) {
                    // This uses cancel on the connection, where the other start tasks in this
                    // package call removeDownloadTask.
                    AppSoftDownloader.downloadService.cancel(downloadInfo.getIdentification());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 使用下载管理服务开始下载
            AppSoftDownloader.downloadService.addDownloadTask(downloadInfo);
        }

        if (AppSoftDownloader.downloadService != null) {
            try {
                // The connection is unbound right after the add, through the task's context, and
                // the field is nulled only if the unbind does not throw.
                context.unbindService(AppSoftDownloader.downloadService);
                AppSoftDownloader.downloadService = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
