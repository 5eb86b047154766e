package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseLineLightBar;

/** Keeps the screen indicator and the default screen in step with the workspace's screens. */
final class ScreenScrollHelper {
    private final Launcher launcher;

    ScreenScrollHelper(Launcher launcher) {
        this.launcher = launcher;
    }

    void onScreenSwitched(int screen) {
        BaseLineLightBar bar = launcher.getLightBar();
        if (bar != null) {
            bar.setScrollOffset(screen * launcher.workspace.getWidth()); // the screen's dot is lit
            bar.refresh();
        }
    }

    void onLayoutChanged() {
        BaseLineLightBar bar = launcher.getLightBar();
        if (bar != null && launcher.workspace != null) {
            bar.setPageCount(launcher.workspace.getChildCount());
            bar.refresh();
        }
    }

    /** A moved screen that was the default one stays the default one. */
    void onScreenMoved(int from, int to) {
        ScreenViewGroup workspace = launcher.workspace;
        if (workspace != null && workspace.getDefaultScreen() == from) {
            workspace.setDefaultScreen(to);
        }
    }
}
