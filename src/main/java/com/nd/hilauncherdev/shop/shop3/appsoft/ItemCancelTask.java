package com.nd.hilauncherdev.shop.shop3.appsoft;

import com.nd.hilauncherdev.apps.AppInfo;

/**
 * Pauses the app's download, which ItemDownloadTask keyed by its package name.
 */
final class ItemCancelTask implements Runnable {
    final ThemeAppSoftsView view;
    private final AppInfo item;

    ItemCancelTask(ThemeAppSoftsView view, AppInfo item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public final void run() {
        view.serviceConnection.pauseTask(item.getPackageName());
    }
}
