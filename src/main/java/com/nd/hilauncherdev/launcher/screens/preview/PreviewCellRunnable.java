/*
 * Runs when a preview card is picked as a target. It scrolls the launcher to that card's page,
 * closes the preview, and resets the current drag view's animation mode if a drag is under way.
 */
package com.nd.hilauncherdev.launcher.screens.preview;

import com.nd.hilauncherdev.launcher.view.DragView;

/**
 * 单击目标屏幕：滚动到单击的屏并关闭预览
 * 
 */
final class PreviewCellRunnable implements Runnable {

    final PreviewCellView cellView;

    PreviewCellRunnable(final PreviewCellView v) {
        cellView = v;
    }

    @Override
    public final void run() {
        cellView.listener.screens.scrollToScreen(cellView.targetPageIndex, 0, true, true);
        cellView.listener.hide();

        // The drag view is null when nothing is being dragged, so the reset is skipped in that
        // case.
        DragView dragView = cellView.listener.screens.getLauncherHost().getDragController().getDragView();
        if (dragView != null) {
            dragView.setAnimationMode(0);
        }
    }
}
