/*
 * A Runnable that refreshes the drawer after one shortcut's package changes: it refreshes that
 * package in the drawer view, closes the drawer's progress dialog if it is showing, then tells the
 * sliding view that a section changed. It reaches the drawer through the progress task it was
 * built with.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.support.IconCache;

final class DownloadServiceListener implements Runnable {
    private final ShortcutInfo appInfo;
    final ProgressTask host;
    private final SlidingDataSource listener;
    private final int[] location;

    DownloadServiceListener(ProgressTask progressTask, ShortcutInfo shortcutInfo, SlidingDataSource slidingDataSource, int[] location) {
        this.host = progressTask;
        this.appInfo = shortcutInfo;
        this.listener = slidingDataSource;
        this.location = location;
    }

    @Override
    public final void run() {
        // The icon resource's name comes first, and its cached bitmap is dropped too. Otherwise
        // the component's package is used. With neither, no package is refreshed, but the dialog
        // and section steps still run.
        if (this.appInfo.iconResource != null && this.appInfo.iconResource.resourceName != null) {
            this.host.confirmListener.drawerView.refreshPackage(this.appInfo.iconResource.resourceName);
            IconCache.getInstance().removeBitmap(this.appInfo.iconResource.resourceName);
        } else if (this.appInfo.componentName != null) {
            this.host.confirmListener.drawerView.refreshPackage(this.appInfo.componentName.getPackageName());
        }
        if (this.host.confirmListener.drawerView.progressDialog != null && this.host.confirmListener.drawerView.progressDialog.isShowing()) {
            this.host.confirmListener.drawerView.progressDialog.dismiss();
        }
        // This runs last, after the refresh, and passes the data source and location given at
        // construction.
        this.host.confirmListener.drawerView.slidingView.onSectionChanged(this.listener, this.location);
    }
}
