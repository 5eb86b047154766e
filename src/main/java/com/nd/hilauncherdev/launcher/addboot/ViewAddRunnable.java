/*
 * Deferred step that selects a preview cell, then animates the added view into a cell, passing the
 * add task and cell spans on to animateViewToCell.
 */
package com.nd.hilauncherdev.launcher.addboot;

import android.view.View;

import com.nd.hilauncherdev.launcher.Workspace;

final class ViewAddRunnable implements Runnable {
    private final View addedView;
    private final int[] cellSpans;
    final LauncherAddMainView mainView;
    private final AddTask task;

    ViewAddRunnable(LauncherAddMainView mainView, View addedView, AddTask task, int[] cellSpans) {
        this.mainView = mainView;
        this.addedView = addedView;
        this.task = task;
        this.cellSpans = cellSpans;
    }

    @Override
    public final void run() {
        // The index is the launcher workspace's last child: with three children, cell 2 is
        // selected, and an empty workspace gives -1.
        this.mainView.previewWorkspace.selectCellAt(this.mainView.getLauncher().workspace.getChildCount() - 1);
        LauncherAddMainView.animateViewToCell(this.mainView, this.addedView, this.task, this.cellSpans);
    }
}
