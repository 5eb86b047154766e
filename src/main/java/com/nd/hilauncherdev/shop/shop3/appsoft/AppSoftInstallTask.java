/*
 * Hands the downloaded package path of the app to the view's service connection to install, on
 * whatever thread runs it.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import com.nd.hilauncherdev.apps.AppInfo;

/**
 * Installs a recommended app whose file is downloaded.
 */
final class AppSoftInstallTask implements Runnable {
    final ThemeAppSoftsView view;
    private final AppInfo item;

    AppSoftInstallTask(ThemeAppSoftsView view, AppInfo item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public final void run() {
        view.serviceConnection.install(item.getApkPath());
    }
}
