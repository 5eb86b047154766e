/*
 * Runnable that picks a preview cell's background by the cell's dropInvalid flag, using the remove
 * background when the drop is invalid and the add background otherwise. It then plays the cell's
 * shrink animation.
 */
package com.nd.hilauncherdev.drawer.view;

final class PreviewCellBackgroundTask implements Runnable {
    final DrawerPreviewCell cell;

    PreviewCellBackgroundTask(DrawerPreviewCell cell) {
        this.cell = cell;
    }

    @Override
    public final void run() {
        if (this.cell.dropInvalid) {
            this.cell.setBackgroundResource(R.drawable.drawer_preview_cell_remove_bg_drawable);
        } else {
            this.cell.setBackgroundResource(R.drawable.drawer_preview_cell_add_bg_drawable);
        }
        DrawerPreviewCell.playShrinkAnimation(this.cell);
    }
}
