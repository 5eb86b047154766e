/*
 * Runnable that stores one shortcut item through AppHideHelper.insertItem when it runs, using the
 * drawer view's context.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

final class AddItemTask implements Runnable {

    final DrawerMainView drawerView;
    private final ShortcutInfo launcherItem;

    AddItemTask(DrawerMainView view, ShortcutInfo item) {
        drawerView = view;
        launcherItem = item;
    }

    @Override
    public final void run() {
        AppHideHelper.insertItem(drawerView.getContext(), launcherItem);
    }
}
