/*
 * Deferred call the edit menu uses on versions before API 14. It keeps the workspace and category
 * given when it was posted and opens that panel 200 ms later.
 */
package com.nd.hilauncherdev.launcher.menu.editmenu;

import com.nd.hilauncherdev.launcher.Workspace;

final class WorkspaceSectionRunnable implements Runnable {

    final LauncherEditMenu menu;

    private final Workspace workspace;

    private final String category;

    WorkspaceSectionRunnable(LauncherEditMenu menu, Workspace workspace, String category) {
        this.menu = menu;
        this.workspace = workspace;
        this.category = category;
    }

    public final void run() {
        this.workspace.showPanel(this.category);
    }

}
