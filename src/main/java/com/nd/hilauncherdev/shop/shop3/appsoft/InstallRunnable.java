/*
 * Asks the view's service connection to install the APK at the app's stored path when run.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import com.nd.hilauncherdev.apps.AppInfo;

/**
 * 启动独立线程安装应用
 *
 */
final class InstallRunnable implements Runnable {

    final ThemeRecAppSoftsView view;

    /** 安装信息 */
    private final AppInfo item;

    InstallRunnable(ThemeRecAppSoftsView view, AppInfo info) {
        this.view = view;
        this.item = info;
    }

    @Override
    public final void run() {
        view.serviceConnection.install(item.getApkPath());
    }
}
