package com.nd.hilauncherdev.launcher;

import android.view.View;

import com.nd.hilauncherdev.framework.view.draggersliding.DragItem;

/**
 * Shortly after a multi-item drag starts: the other selected items' own icons hide, while their
 * copies fly to the drag view.
 */
final class DelayedHideRunnable implements Runnable {
    private final LauncherDragController controller;

    DelayedHideRunnable(LauncherDragController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (controller.dragItems == null) {
            return;
        }
        for (Object item : controller.dragItems) {
            View view = ((DragItem) item).getView();
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }
}
