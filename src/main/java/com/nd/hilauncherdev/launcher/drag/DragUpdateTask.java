/*
 * Runnable that delivers one drag update to the controller's listeners in list order. It stops at
 * the first listener that takes the update and calls handleOnDrag. Whatever happens, it then calls
 * dragOutside and clears dispatchPending.
 */
package com.nd.hilauncherdev.launcher.drag;

import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;

import java.util.ArrayList;

final class DragUpdateTask implements Runnable {
    final DragController owner;

    private int dragIndex;

    DragUpdateTask(DragController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ArrayList listeners = this.owner.dragListeners;
        int size = listeners.size();

        for (int index = 0; index < size; ++index) {
            DragListener listener = (DragListener) listeners.get(index);
            if (listener != null) {
                // Each screen listener that the loop reaches has its drop target refreshed, even
                // if it then declines the update.
                if (DragController.isScreenListener(listener)) {
                    ((ScreenViewGroup) listener).refreshDropTarget();
                }

                // Screen listeners outside an active, uncancelled drag are asked canHandleDrop;
                // all others get dispatchDrag with the index set by setDragIndex.
                if (DragController.isScreenListener(listener) && !this.owner.isDragging() && !this.owner.isDragCancelled()) {
                    if (!this.owner.canHandleDrop(listener)) {
                        continue;
                    }
                } else if (!this.owner.dispatchDrag(listener, this.dragIndex)) {
                    continue;
                }

                this.owner.handleOnDrag();
                break;
            }
        }

        this.owner.dragOutside();
        this.owner.dispatchPending = false;
    }

    final void setDragIndex(int dragIndex) {
        this.dragIndex = dragIndex;
    }
}
