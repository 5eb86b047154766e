/*
 * Runnable posted by UninstallItemTask once an item has been removed. It refreshes the affected
 * package in the drawer, dismisses the shared progress dialog, and tells the sliding view which
 * pages changed. It reaches the drawer view through the task's listener.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageState;
import com.nd.hilauncherdev.launcher.support.IconCache;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

final class UninstallDoneTask implements Runnable {

    private final PageState dragInfo;
    private final int positions[];
    private final ShortcutInfo launcherItem;
    final UninstallItemTask task;

    UninstallDoneTask(UninstallItemTask uninstallitemtask, ShortcutInfo item, PageState state, int itemPositions[]) {
        task = uninstallitemtask;
        launcherItem = item;
        dragInfo = state;
        positions = itemPositions;
    }

    @Override
    public final void run() {
        // Picks the package to refresh. Without an icon resource name, it uses the component's
        // package, and nothing is refreshed if there is no component either. Example: iconResource
        // null and component com.example/.Main refreshes "com.example" and evicts nothing.
        if (launcherItem.iconResource == null || launcherItem.iconResource.resourceName == null) {
            if (launcherItem.componentName != null)
                task.listener.drawerView.refreshPackage(launcherItem.componentName.getPackageName());
        } else {
            task.listener.drawerView.refreshPackage(launcherItem.iconResource.resourceName);
            // Only the icon-resource branch evicts a bitmap, keyed by that same resource name.
            IconCache.getInstance().removeBitmap(launcherItem.iconResource.resourceName);
        }
        // Dismissed only if present and showing, so a dialog that has already been closed is left
        // alone.
        if (task.listener.drawerView.progressDialog != null && task.listener.drawerView.progressDialog.isShowing())
            task.listener.drawerView.progressDialog.dismiss();
        // The positions were taken before the item was removed, so they describe the pages as they
        // were laid out before the change.
        task.listener.drawerView.slidingView.onSectionChanged((SlidingDataSource) dragInfo, positions);
    }
}
