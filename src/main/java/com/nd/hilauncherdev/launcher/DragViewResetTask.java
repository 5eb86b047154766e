/*
 * Deferred task, posted by DragAnimationListener, that ends the drag on the listener owner's drag
 * controller when run.
 */
package com.nd.hilauncherdev.launcher;

final class DragViewResetTask implements Runnable {
    final DragAnimationListener listener;

    DragViewResetTask(DragAnimationListener animationListener) {
        super();
        listener = animationListener;
    }

    @Override
    public final void run() {
        listener.owner.dragController.endDrag();
    }
}
