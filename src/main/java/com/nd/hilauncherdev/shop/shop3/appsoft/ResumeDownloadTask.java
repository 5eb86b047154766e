package com.nd.hilauncherdev.shop.shop3.appsoft;

import com.nd.hilauncherdev.app.AppDownloadConverter;
import com.nd.hilauncherdev.app.AppSettings;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

final class ResumeDownloadTask implements Runnable {
    private final AppSettings item;
    final ThemeAppSoftsView view;

    ResumeDownloadTask(ThemeAppSoftsView themeappsoftsview, AppSettings item2) {
        view = themeappsoftsview;
        item = item2;
    }

    @Override
    public final void run() {
        BaseDownloadInfo downloadInfo = AppDownloadConverter.toDownloadInfo(item);
        downloadInfo.putAdditionInfo("", item.getPackageName());
        downloadInfo.setPriority(2);
        view.downloadService.addDownloadTask(downloadInfo);
    }
}
