/*
 * Adds the item's already-built download info to the view's connection again, with no new info and
 * no priority change.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import com.nd.hilauncherdev.apps.AppInfo;

final class RefreshItemTask implements Runnable {
    private final AppInfo item;
    final ThemeAppSoftsView view;

    RefreshItemTask(ThemeAppSoftsView themeappsoftsview, AppInfo item2) {
        view = themeappsoftsview;
        item = item2;
    }

    @Override
    public final void run() {
        view.serviceConnection.addDownloadTask(item.getDownloadInfo());
    }
}
