/*
 * Rebuilds the drawer's app list from a fresh app query, grouped into folders, and then relays out
 * the sliding view. It reaches the drawer through the popup menu passed in.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.app.AppDataFactory;

/**
 * 抽屉 应用重新加载任务
 */
final class AppListReloadTask implements Runnable {
    final DrawerPopupMenu holder;
    AppListReloadTask(DrawerPopupMenu holder) {
        this.holder = holder;
    }
    @Override
    public void run() {
        // The list returned by getAppItems is cleared and refilled rather than replaced. The
        // relayout call that follows redraws the pages from its new contents.
        this.holder.drawerView.appPage.getAppItems().clear();
        this.holder.drawerView.appPage.getAppItems().addAll(
                this.holder.drawerView
                        .groupIntoFolders(AppDataFactory.getInstance()
                                .queryAppItems(
                                        this.holder.drawerView.getContext(),
                                        true)));
        this.holder.drawerView.slidingView.relayout();
    }

}
