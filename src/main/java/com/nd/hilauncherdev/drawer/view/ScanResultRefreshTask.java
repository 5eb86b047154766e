package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.app.AppCacheManager;

/**
 * Rebuilds the app page items from the cached app list and tells the sliding view the data
 * changed.
 */
final class ScanResultRefreshTask implements Runnable {

    final PackageScanTask task;

    ScanResultRefreshTask(PackageScanTask packagescantask) {
        task = packagescantask;
    }

    @Override
    public final void run() {
        // A list still pending for the drawer's showing (setItems' list, older than the scan) is taken now, so that
        // the showing does not lay it over the scan's list.
        task.drawerView.flushPendingApps();
        // The list is cleared and refilled in place, so anything holding this list reference sees
        // the new items.
        task.drawerView.appPage.getItems().clear();
        task.drawerView.appPage.getItems().addAll(task.drawerView.groupIntoFolders(AppCacheManager.getInstance().getAppList(task.drawerView.getContext(), true)));
        task.drawerView.slidingView.relayout();
    }
}
