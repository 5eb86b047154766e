/*
 * Defers the drop animation for a dragged item. When run, it looks up the preview workspace cell
 * at the stored index and passes that cell, the item, both offsets and the source view to the add
 * view's drop animation.
 */
package com.nd.hilauncherdev.launcher.addboot;

import android.view.View;

import com.nd.hilauncherdev.launcher.view.DragView;

final class DragAddRunnable implements Runnable {
    private final DragView dragView;
    private final int[] dragOffset;
    private final int index;
    private final Object info;
    private final int[] offset;
    final LauncherAddMainView mainView;
    private final View v;

    DragAddRunnable(LauncherAddMainView mainView, DragView dragView, Object info, int[] offset, int[] dragOffset, int index, View v) {
        this.mainView = mainView;
        this.dragView = dragView;
        this.info = info;
        this.offset = offset;
        this.dragOffset = dragOffset;
        this.index = index;
        this.v = v;
    }

    @Override
    public final void run() {
        // The cell is looked up at run time, so the preview workspace must have a cell at this
        // index by the time the runnable executes.
        this.mainView.animateDropTo(this.info, this.offset, this.dragOffset, this.mainView.previewWorkspace.getCellAt(this.index), this.v);
    }
}
