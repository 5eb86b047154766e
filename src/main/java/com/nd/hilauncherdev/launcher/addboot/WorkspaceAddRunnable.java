/*
 * Deferred step that selects the preview cell at the index of the launcher workspace's last child,
 * then adds a folder from the stored intent with the given cell spans.
 */
package com.nd.hilauncherdev.launcher.addboot;

import android.content.Intent;

import com.nd.hilauncherdev.launcher.Workspace;

final class WorkspaceAddRunnable implements Runnable {
    private final int[] cellSpans;
    final LauncherAddMainView mainView;
    private final Intent realIntent;

    WorkspaceAddRunnable(LauncherAddMainView mainView, Intent realIntent, int[] cellSpans) {
        this.mainView = mainView;
        this.realIntent = realIntent;
        this.cellSpans = cellSpans;
    }

    @Override
    public final void run() {
        // Selecting first means addFolderFromIntent runs while that cell is selected; with four
        // workspace children, index 3 is used.
        this.mainView.previewWorkspace.selectCellAt(this.mainView.getLauncher().workspace.getChildCount() - 1);
        LauncherAddMainView.addFolderFromIntent(this.mainView, this.realIntent, this.cellSpans);
    }
}
