package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.drawer.data.ComponentHelper;

import java.util.ArrayList;

/**
 * Hands a list of drawer items to ComponentHelper.updateItems, using the drawer view's context.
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
        ComponentHelper.updateItems(drawerView.getContext(), items);
    }
}
