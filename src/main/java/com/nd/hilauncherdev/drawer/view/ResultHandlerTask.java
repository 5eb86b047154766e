/*
 * Runnable that asks the drawer view to refresh its widget previews when run.
 */
package com.nd.hilauncherdev.drawer.view;

final class ResultHandlerTask implements Runnable {

    final DrawerMainView drawerView;

    ResultHandlerTask(DrawerMainView view) {
        drawerView = view;
    }

    @Override
    public final void run() {
        drawerView.refreshWidgetPreviews();
    }
}
