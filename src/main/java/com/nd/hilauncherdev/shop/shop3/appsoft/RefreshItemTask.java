package com.nd.hilauncherdev.shop.shop3.appsoft;

import com.nd.hilauncherdev.app.AppSettings;

final class RefreshItemTask implements Runnable {
    private final AppSettings item;
    final ThemeAppSoftsView view;

    RefreshItemTask(ThemeAppSoftsView themeappsoftsview, AppSettings item2) {
        view = themeappsoftsview;
        item = item2;
    }

    @Override
    public final void run() {
        view.downloadService.addDownloadTask(item.getDownloadInfo());
    }
}
