package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;

import java.util.ArrayList;

/**
 * Hands a list of drawer items to AppHideHelper.updateItems, using the drawer view's context.
 */
final class ItemListUpdateTask implements Runnable {

    private final ArrayList items;
    final DrawerMainView drawerView;

    ItemListUpdateTask(DrawerMainView view, ArrayList list) {
        drawerView = view;
        items = list;
    }

    @Override
    public final void run() {
        AppHideHelper.updateItems(drawerView.getContext(), items);
    }
}
