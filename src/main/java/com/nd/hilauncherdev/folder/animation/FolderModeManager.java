package com.nd.hilauncherdev.folder.animation;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.launcher.Launcher;

/**
 * Holds the folder animation controllers for the workspace (1) and the drawer (2)
 * and returns the one for the requested mode.
 */
public final class FolderModeManager {

    private FolderDrawerTransition drawerController;
    /**
     * The drawer controller is built later, so the mode is kept here to set it up once it exists.
     */
    private int mode = 2;
    private Launcher launcher;
    private IconFolderAnimation workspaceController;

    public FolderModeManager(Launcher launcher) {
        this.launcher = launcher;
        this.workspaceController = new IconFolderAnimation(launcher);
    }

    /**
     * Returns null for modes other than 1 and 2, and for mode 2 before attachDrawer has been
     * called.
     */
    public final FolderAnimation getController(int targetMode) {
        FolderAnimation result;
        switch (targetMode) {
            case 1:
                result = this.workspaceController;
                break;
            case 2:
                result = this.drawerController;
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

    /**
     * Provide the drawer callback once the drawer view has been attached.
     */
    public final void attachDrawer(DrawerMainView drawer) {
        // A null drawer leaves any earlier drawer controller in place.
        if (drawer != null) {
            this.drawerController = new FolderDrawerTransition(launcher, drawer);
            this.drawerController.setupViews(launcher, mode);
        }
    }

    /** Apply the layout type to all controllers. */
    public final void setMode(Launcher launcher, int value) {
        this.mode = value;
        this.workspaceController.setupViews(launcher, value);
        // The drawer controller may not exist yet; attachDrawer applies the stored mode when it is
        // created.
        if (this.drawerController != null) {
            this.drawerController.setupViews(launcher, value);
        }
    }
}
