/*
 * Runnable that opens the drawer's folder view at the pressed view and pending folder, then
 * switches that folder view toward the drawer.
 */
package com.nd.hilauncherdev.drawer.view;

final class ReorderRefreshTask implements Runnable {

    final DrawerMainView drawerView;

    ReorderRefreshTask(DrawerMainView view) {
        drawerView = view;
    }

    @Override
    public final void run() {
        // Reads the panel state before openAt is called, so switchToDrawer receives the state as
        // it was before the folder opened.
        boolean flag = drawerView.slidingView.isPanelOpen();
        drawerView.folderView.openAt(drawerView.pressedView, drawerView.pendingFolder);
        drawerView.folderView.switchToDrawer(flag);
    }
}
