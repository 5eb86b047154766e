package com.nd.hilauncherdev.shop.shop3.appsoft;

import com.nd.hilauncherdev.apps.AppInfo;

/**
 * Pauses the download of a recommended app of the download dialog.
 */
final class RecAppPauseTask implements Runnable {
    final ThemeRecAppSoftsView view;
    private final AppInfo item;

    RecAppPauseTask(ThemeRecAppSoftsView view, AppInfo item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public final void run() {
        view.serviceConnection.pauseTask(item.getPackageName());
    }
}
