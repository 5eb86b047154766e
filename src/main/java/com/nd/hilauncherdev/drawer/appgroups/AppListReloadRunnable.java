/*
 * Reloads the app list on whatever thread runs it. It refills the shared
 * DrawerBackupHelper.pendingItems, rebuilds DrawerBackupHelper.cache from it, hands a copy of the
 * items to the drawer's handler to swap into the app page's list, and then sends an empty message
 * with code 1001 to that handler.
 */
package com.nd.hilauncherdev.drawer.appgroups;

import android.content.Context;

import com.nd.hilauncherdev.app.AppCacheManager;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;

import java.util.ArrayList;
import java.util.List;

/**
 * 重新加载应用列表.
 */
final class AppListReloadRunnable implements Runnable {

    private final Context context;

    private final DrawerMainView drawerView;

    AppListReloadRunnable(final Context context, final DrawerMainView drawerView) {
        this.context = context;
        this.drawerView = drawerView;
    }

    @Override
    public final void run() {
        // pendingItems is cleared and refilled in place, so a null app list leaves it empty, and
        // buildCache then receives an empty list.
        DrawerBackupHelper.pendingItems.clear();
        final List appList = AppCacheManager.getInstance().getAppList(context, true);
        if (appList != null) {
            DrawerBackupHelper.pendingItems.addAll(appList);
        }
        DrawerBackupHelper.cache = DrawerBackupHelper.buildCache(context, DrawerBackupHelper.pendingItems);
        // The page's data list is replaced in place, on the drawer's UI thread, with the same items
        // used to build the cache.
        final List items = new ArrayList(DrawerBackupHelper.pendingItems);
        // The post and the message go to the same handler, and the Runnable is queued first, so in
        // the handler's normal queue order the list is replaced before message 1001 is handled.
        drawerView.getHandler().post(new Runnable() {
            @Override
            public void run() {
                final List shortcuts = drawerView.getAppPage().getDataList();
                shortcuts.clear();
                shortcuts.addAll(items);
            }
        });
        drawerView.getHandler().sendEmptyMessage(1001);
    }
}
