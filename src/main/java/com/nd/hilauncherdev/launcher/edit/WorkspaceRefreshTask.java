/*
 * Hides the drawer if the launcher has an overlay. Then, unless dismissThemeSelection returns
 * true, it restores the workspace: in preview mode it shows the preview again, otherwise it
 * restores the normal layout, and a null workspace is skipped.
 */
package com.nd.hilauncherdev.launcher.edit;

import com.nd.hilauncherdev.launcher.Workspace;

final class WorkspaceRefreshTask implements Runnable {
    final LauncherEditView editView;

    WorkspaceRefreshTask(LauncherEditView editView) {
        this.editView = editView;
    }

    public void run() {
        if (this.editView.launcher.hasOverlay())
            this.editView.launcher.hideDrawer(false);
        if (!this.editView.dismissThemeSelection()) {
            Workspace workspace = this.editView.launcher.getWorkspace2();
            if (workspace != null)
                if (Workspace.isPreviewMode())
                    workspace.showPreview();
                else {
                    workspace.restoreLayout();
                }
        }
    }

}
