/*
 * Runnable that shows or hides the drawer through the launcher, depending on a flag fixed at
 * construction. Both calls pass true.
 */
package com.nd.hilauncherdev.drawer.view;

final class ToggleViewStateTask implements Runnable {

    private final boolean showFlag;
    final DrawerMainView drawerView;

    ToggleViewStateTask(DrawerMainView view, boolean flag) {
        drawerView = view;
        showFlag = flag;
    }

    @Override
    public final void run() {
        if (showFlag)
            drawerView.launcher.showDrawer(true);
        else
            drawerView.launcher.hideDrawer(true);
    }
}
