/*
 * Background job that rebuilds the classified app list. It refills FolderDialogs.pendingFolders
 * from a fresh query, builds folder counts from it, copies it into the app page's list, then
 * signals the drawer's handler with what code 1001.
 */
package com.nd.hilauncherdev.drawer.classify;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;

import java.util.List;

final class ClassifyTask implements Runnable {
    private final android.content.Context context;
    private final DrawerMainView drawerView;

    ClassifyTask(android.content.Context context, DrawerMainView drawerView) {
        this.context = context;
        this.drawerView = drawerView;
    }

    /**
     * Runs off the UI thread. It rebuilds FolderDialogs.pendingFolders from a fresh query; a null query
     * result leaves the list empty.
     */
    public final void run() {
        FolderDialogs.pendingFolders.clear();
        AppDataFactory.getInstance();
        List queriedItems = AppDataFactory.queryAppItems(this.context, true);
        if (queriedItems != null) {
            FolderDialogs.pendingFolders.addAll(queriedItems);
        }

        // Only the folder build and the page update are guarded. If either throws,
        // ClassifyFailureRunnable is posted instead of message 1001, and the page list may already
        // have been cleared.
        try {
            FolderDialogs.folderItemCounts = FolderDialogs.buildFolders(this.context, FolderDialogs.pendingFolders);
            List pageList = this.drawerView.getAppPage().getAppList();
            pageList.clear();
            pageList.addAll(FolderDialogs.pendingFolders);
            this.drawerView.getHandler().sendEmptyMessage(1001);
        } catch(Exception e) {
            e.printStackTrace();
            this.drawerView.getHandler().post(new ClassifyFailureRunnable(this, context, drawerView));
        }
    }
}
