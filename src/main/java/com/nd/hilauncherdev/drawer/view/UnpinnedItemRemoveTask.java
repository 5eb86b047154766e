/*
 * Runnable that evicts icons from the launcher's icon cache for the shortcut items in a list whose
 * container field is 0.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.launcher.IconCache;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.List;

final class UnpinnedItemRemoveTask implements Runnable {

    private final List items;
    final DrawerMainView drawerView;

    UnpinnedItemRemoveTask(DrawerMainView view, List list) {
        drawerView = view;
        items = list;
    }

    @Override
    public final void run() {
        IconCache iconcache = LauncherHelper.getIconCache();
        for (Object item : items) {
            // Items that are not ShortcutInfo, or whose container is not 0, are skipped. The cache
            // key is the item's component name.
            if ((item instanceof ShortcutInfo) && ((ShortcutInfo) item).container == 0)
                iconcache.remove(((ShortcutInfo) item).componentName);
        }
    }
}
