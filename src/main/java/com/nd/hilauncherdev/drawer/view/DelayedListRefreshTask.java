/*
 * Runnable that rebuilds the drawer's app page from the cached app list and then queues message 1
 * on the drawer's handler.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.app.AppCacheManager;

import java.util.List;

final class DelayedListRefreshTask implements Runnable {

    final DrawerMainView drawerView;

    DelayedListRefreshTask(DrawerMainView view) {
        drawerView = view;
    }

    @Override
    public final void run() {
        List list = drawerView.appPage.getItems();
        // Clears the page's own list in place, so the page keeps the same list object; if the
        // fetch below throws, the list stays empty.
        list.clear();
        List appList = AppCacheManager.getInstance().getAppList(drawerView.getContext(), true);
        list.addAll(drawerView.groupIntoFolders(appList));
        // Queues message 1 only after the list is refilled, with a delay of 1000 ms.
        drawerView.handler.sendEmptyMessageDelayed(1, 1000L);
    }
}
