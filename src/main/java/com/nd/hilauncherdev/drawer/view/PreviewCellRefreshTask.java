/*
 * Runnable that hides the cell's data source, snaps the workspace to the cell's screen index, and
 * then leaves the drawer for the workspace.
 */
package com.nd.hilauncherdev.drawer.view;

final class PreviewCellRefreshTask implements Runnable {
    final DrawerPreviewCell cell;

    PreviewCellRefreshTask(DrawerPreviewCell cell) {
        this.cell = cell;
    }

    @Override
    public final void run() {
        this.cell.dataSource.hide();
        this.cell.workspace.snapToScreen(this.cell.cellIndex, 0, false, false);
        this.cell.launcher.exitToWorkspace();
    }
}
