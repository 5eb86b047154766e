/*
 * Deferred reorder step that ScreenDropHandler schedules on its moveDelayer while an item is
 * dragged over a grid. When it fires, it reads and writes the owner's fields directly. If no hover
 * is active and the drag is live, it recomputes the nearest vacant cell from the owner's latest
 * drag center, stores it as the owner's last cell and animates a reorder on the overlay layout.
 * Otherwise it clears hover and shortens the next delay.
 */
package com.nd.hilauncherdev.launcher.drag;

import android.view.View;

import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.support.GridOccupancy;
import com.nd.hilauncherdev.launcher.view.DragView;

final class DelayedReorderTask implements DockLayoutStep {
    final ScreenDropHandler owner;

    int spanX;
    int spanY;
    int cellX;
    int cellY;
    DragView dragViewImage;
    View dragView;
    private boolean copyEnabled;
    int[] offset;

    public DelayedReorderTask(ScreenDropHandler owner, int[] offset, int cellX, int cellY, int spanX, int spanY, DragView dragViewImage, View dragView, boolean copyEnabled) {
        this.owner = owner;
        this.copyEnabled = false;
        this.offset = offset;
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
        this.dragView = dragView;
        this.dragViewImage = dragViewImage;
        this.copyEnabled = copyEnabled;
    }

    @Override
    public final void run() {
        // hoverState 1 means a cell is being hovered as a merge target, so no reorder runs then,
        // nor once the drag has ended.
        if (this.owner.hoverState != 1 && this.owner.dragController.isDragActive()) {
            ScreenDropHandler.reorderDuration = ScreenDropHandler.ANIMATION_DURATION;
            this.owner.targetLayout = this.owner.screen.getOverlayLayout();
            this.owner.targetCell = this.owner.targetLayout.findNearestVacantCell(this.owner.dragOffset[0], this.owner.dragOffset[1], this.spanX, this.spanY, this.owner.targetCell);
            // Storing the cell lets onDragOver skip scheduling another task for the same cell.
            this.owner.lastCellX = this.owner.targetCell[0];
            this.owner.lastCellY = this.owner.targetCell[1];
            int[] location = {this.owner.lastCellX, this.owner.lastCellY};
            if (ScreenViewGroup.isDragScrollActive()) {
                GridOccupancy.reset(location);
            }

            this.owner.targetLayout.animateReorder(location[0], location[1], this.cellX, this.cellY, this.spanX, this.spanY, this.dragView, this.copyEnabled);
        } else {
            this.owner.screen.clearHover();
            // The short 50 ms delay lets the next reorder react quickly once the hover ends.
            ScreenDropHandler.reorderDuration = 50;
        }

    }
}
