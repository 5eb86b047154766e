/*
 * Turns each move of the resize frame into whole cells through WidgetResizeController.toCells,
 * using the content top and cell size fixed at construction, and highlights them on the current
 * screen.
 */
package com.nd.hilauncherdev.launcher.support;

import android.graphics.Rect;
import android.graphics.RectF;

import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.view.CropListener;

/**
 * While the resize frame is dragged, highlights the cells the widget would take.
 */
final class ResizeBoundsListener implements CropListener {
    final WidgetResizeController owner;
    private final int contentTop;
    private final int cellWidth;
    private final int cellHeight;

    ResizeBoundsListener(WidgetResizeController owner, int contentTop, int cellWidth, int cellHeight) {
        this.owner = owner;
        this.contentTop = contentTop;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    @Override
    public void onCropChanged(RectF frame) {
        ScreenViewGroup screens = owner.launcher.getWorkspace();
        CellLayout layout = screens == null ? null : screens.getCurrentCellLayout();
        // With no workspace or no current screen, nothing is highlighted.
        if (layout == null)
            return;
        int[] cells = WidgetResizeController.toCells(frame, contentTop, cellWidth, cellHeight);
        // cells holds column, row, column span and row span, so {1, 2, 2, 1} with 100 by 120 pixel
        // cells gives the pixel rectangle (100, 240, 300, 360).
        layout.updateHighlight(new Rect(cells[0] * cellWidth, cells[1] * cellHeight,
                (cells[0] + cells[2]) * cellWidth, (cells[1] + cells[3]) * cellHeight));
    }
}
