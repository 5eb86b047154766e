/*
 * Background step of CompaignCallback.downloadCompaignResource that asks ShopApi for the campaign
 * resource of themeId with extra, then records and queues a theme download. A null or failed
 * result sends FailureToastTask to the serial pool. On success it builds a BaseDownloadInfo, saves
 * a matching ShopAppRecord to DownloadTaskDb, adds the task through a bound
 * DownloadServiceConnection, and reports the download through ThemeRequest.
 */
package com.nd.hilauncherdev.menu.personal.icompaign;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.net.ThemeRequest;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.api.PayResult;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.shop3.db.DownloadTaskDb;
import com.nd.hilauncherdev.shop.shop3.db.ShopAppRecord;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

final class ThemeDownloadTask implements Runnable {

    final CompaignCallback callback;
    private final String themeId;
    private final String extra;

    ThemeDownloadTask(CompaignCallback compaigncallback, String themeId, String s1) {
        super();
        callback = compaigncallback;
        this.themeId = themeId;
        extra = s1;
    }

    @Override
    public final void run() {
        PayResult payresult = ShopApi.getActivityResource(callback.service.appContext, themeId, extra);
        if (payresult == null || !payresult.getResultState().isSuccess()) {
            ExecutorPools.executeSerial(new FailureToastTask(this));
        } else {
            // data is read as a String array with at least two entries; the first is also used to
            // derive the icon path under themeIconDir.
            String[] resource = (String[]) payresult.data;
            // Saved as <themeId>.apt in the theme download directory; for example, "123" gives
            // "123.apt".
            BaseDownloadInfo downloadInfo = new BaseDownloadInfo(themeId, DownloadFileType.FILE_THEME.getId(),
                    resource[0], resource[1], ShopUtils.themeDownloadDir,
                    new StringBuilder(String.valueOf(themeId)).append(".apt").toString(), ShopUtils.buildIconPath(resource[0], ShopUtils.themeIconDir));
            downloadInfo.putAdditionInfo("serThemeId", themeId);
            // The request type is stored on the download as "themeSp" and sent again with the
            // report below.
            String s1 = String.valueOf(ThemeRequest.requestTypeTwentyTwo);
            downloadInfo.putAdditionInfo("themeSp", s1);
            ShopAppRecord appRecord = new ShopAppRecord();
            appRecord.resId = downloadInfo.getIdentification();
            appRecord.name = downloadInfo.getTitle();
            // The record starts with state 1 and progress 0, taking its id, name and URL from
            // downloadInfo.
            appRecord.state = 1;
            appRecord.progress = 0;
            appRecord.resType = 1;
            appRecord.downloadFlag = 1;
            appRecord.downloadUrl = downloadInfo.getDownloadUrl();
            appRecord.iconUrl = "";
            appRecord.price = "0";
            appRecord.extra = "";
            appRecord.fileType = (new StringBuilder()).append(DownloadFileType.FILE_THEME).toString();
            try {
                // A database failure is printed and does not stop the download.
                DownloadTaskDb.getInstance(callback.service.appContext).saveTask(appRecord);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            DownloadServiceConnection connection = new DownloadServiceConnection(LauncherConfig.getContext());
            Intent intent = new Intent(LauncherConfig.getContext(), DownloadServerService.class);
            // The service is bound, given the task and unbound in sequence on this worker thread.
            LauncherConfig.getContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
            connection.addTask(downloadInfo);
            LauncherConfig.getContext().unbindService(connection);
            if (themeId != null && s1 != null) {
                // Result and source types come from ThemeRequest's shared state, which
                // CompaignSlidingView sets on a count-2 banner click.
                ThemeRequest.sendThemeRequest(themeId, s1, ThemeRequest.altTypeOne, ThemeRequest.getResultType(),
                        ThemeRequest.getSourceType(), ThemeRequest.sourceZero);
            }
        }
    }
}
