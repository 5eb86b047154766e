/*
 * Runnable that asks the drawer view to reload its widget page when run.
 */
package com.nd.hilauncherdev.drawer.view;

final class ReloadTaskSecond implements Runnable {

    final DrawerMainView drawerView;

    ReloadTaskSecond(DrawerMainView view) {
        drawerView = view;
    }

    @Override
    public final void run() {
        drawerView.reloadWidgetPage();
    }
}
