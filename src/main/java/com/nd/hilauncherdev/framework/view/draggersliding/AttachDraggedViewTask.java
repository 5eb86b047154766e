/*
 * Defers a grid re-layout of one target page around the sliding view's dragging view. The dragging
 * view is read when the task runs, not when it is created.
 */
package com.nd.hilauncherdev.framework.view.draggersliding;

final class AttachDraggedViewTask implements Runnable {

    final DraggerSlidingView slidingView;
    private final DraggerLayout targetPage; // The page getting the new view

    AttachDraggedViewTask(DraggerSlidingView slidingView, DraggerLayout targetPage) {
        this.slidingView = slidingView;
        this.targetPage = targetPage;
    }

    @Override
    public final void run() {
        targetPage.layoutGrid(slidingView.draggingView);
    }
}
