/*
 * Holds two folder animation providers and returns one of them by mode. Mode 1 gives the
 * FolderDrawer built in the constructor; mode 2 gives the FolderPreviewRenderer, which exists only
 * after a drawer view is attached. The stored mode starts at 2, applyMode passes a new mode to
 * both providers, and attachDrawer attaches the new renderer with the current mode.
 */
package com.nd.hilauncherdev.folder.anim;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.launcher.Launcher;

public final class FolderSlidingManager {
    private int mode = 2;
    private Launcher launcher;
    private FolderDrawer slidingController;
    private FolderPreviewRenderer folderPreview;

    public FolderSlidingManager(Launcher _launcher) {
        this.launcher = _launcher;
        this.slidingController = new FolderDrawer(_launcher);
    }

    public final void applyMode(Launcher _launcher, int _mode) {
        this.mode = _mode;
        this.slidingController.attachToLauncher(_launcher, _mode);
        if(this.folderPreview != null) {
            this.folderPreview.attachToLauncher(_launcher, _mode);
        }

    }

    /**
     * A null view keeps any earlier renderer; a non-null view always replaces it with a new one.
     */
    public final void attachDrawer(DrawerMainView view) {
        if(view != null) {
            this.folderPreview = new FolderPreviewRenderer(this.launcher, view);
            this.folderPreview.attachToLauncher(this.launcher, this.mode);
        }

    }

    /**
     * Any mode other than 1 or 2, or mode 2 before attachDrawer has run, returns null.
     */
    public final FolderAnimProvider getController(int _mode) {
    	FolderAnimProvider controller = null;

        switch(_mode) {
        case 1:
            controller = this.slidingController;
            break;
        case 2:
            controller = this.folderPreview;
        }

        return controller;
    }
}
