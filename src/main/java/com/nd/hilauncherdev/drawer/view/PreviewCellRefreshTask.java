package com.nd.hilauncherdev.drawer.view;

final class PreviewCellRefreshTask implements Runnable {
    final DrawerPreviewCell cell;

    PreviewCellRefreshTask(DrawerPreviewCell cell) {
        this.cell = cell;
    }

    @Override
    public final void run() {
        // Refreshes data, moves the workspace to this cell's screen, then returns to the
        // workspace.
        this.cell.dataSource.refresh();
        this.cell.workspace.snapToScreen(this.cell.cellIndex);
        this.cell.launcher.returnToWorkspace();
    }
}
