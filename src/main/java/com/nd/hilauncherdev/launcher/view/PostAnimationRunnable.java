/*
 * Runs on the delete-zone view's queue once its animation has ended. It tells the workspace the
 * delete animation is over, re-enters the drag with the stored coordinates and data, highlights
 * the source, and updates the drop handler's transitioning state.
 */
package com.nd.hilauncherdev.launcher.view;

import com.nd.hilauncherdev.launcher.drag.DragSource;

final class PostAnimationRunnable implements Runnable {
    final AnimationEndListener owner;
    private final DragSource item;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final Object data;
    private final boolean notifyListeners;

    PostAnimationRunnable(AnimationEndListener endListener, DragSource dragsource, int i, int j, int k, int l, Object obj, boolean flag) {
        owner = endListener;
        item = dragsource;
        left = i;
        top = j;
        right = k;
        bottom = l;
        data = obj;
        notifyListeners = flag;
    }

    @Override
    public final void run() {
        owner.view.launcher.workspace.onDeleteAnimationEnd();
        owner.view.onDragEnter(item, left, top, right, bottom, null, data);
        item.setHighlighted(owner.view, true);
        // Example: with notifyListeners true and dragOver true, transitioning becomes false; with
        // notifyListeners false it is always true.
        boolean flag;
        if (notifyListeners)
            flag = !owner.view.dragOver;
        else
            flag = true;
        owner.view.dropHandler.setTransitioning(flag);
    }

}
