package com.nd.hilauncherdev.drawer.view;

/**
 * 抽屉 刷新任务
 */
final class DrawerRefreshTask implements Runnable {
    final DrawerMainView drawerView;

    DrawerRefreshTask(DrawerMainView drawer) {
        this.drawerView = drawer;
    }

    @Override
    public void run() {
        // The presenter is made visible before switching, and only when both the folder view and
        // its presenter exist.
        if (this.drawerView.folderView.getFolderView() != null && this.drawerView.folderView.getController() != null) {
            this.drawerView.folderView.getController().setVisible(true);
        }
        this.drawerView.folderView.switchToDrawer((this.drawerView.isDrawerOpen()));
    }

}
