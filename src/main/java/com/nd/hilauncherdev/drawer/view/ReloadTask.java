/*
 * Runnable that asks the drawer view to reload its widget page.
 */
package com.nd.hilauncherdev.drawer.view;

final class ReloadTask implements Runnable {

    final DrawerMainView drawerView;

    ReloadTask(DrawerMainView view) {
        drawerView = view;
    }

    @Override
    public final void run() {
        drawerView.reloadWidgetPage();
    }
}
