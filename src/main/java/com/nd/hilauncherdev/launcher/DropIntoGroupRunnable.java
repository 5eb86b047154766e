package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.launcher.view.DragView;

/** After the items collapsed into the folder icon: the hidden drag view leaves the layer. */
final class DropIntoGroupRunnable implements Runnable {
    private final LauncherDragController controller;

    DropIntoGroupRunnable(LauncherDragController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        DragView dragView = controller.getDragView();
        if (dragView != null) {
            dragView.removeFromLayer();
        }
    }
}
