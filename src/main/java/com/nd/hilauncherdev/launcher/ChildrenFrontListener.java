/*
 * Puts a parent's children back in their old drawing order once the return animation started in
 * LauncherDragController.animateReturn ends. That animation first moved the returning view to the
 * end of the child list.
 */
package com.nd.hilauncherdev.launcher;

import android.view.ViewGroup;
import android.view.animation.Animation;

import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.launcher.screens.preview.PreviewWorkspace;

/**
 * childIndex is the returning view's slot in parent, read before it was brought to front.
 */
final class ChildrenFrontListener implements Animation.AnimationListener {
    
    final LauncherDragController controller;
    private final int childIndex;
    private final ViewGroup parent;

    ChildrenFrontListener(LauncherDragController launcherDragController,
                          ViewGroup parentView, int index) {
        controller = launcherDragController;
        parent = parentView;
        childIndex = index;
    }
    
    public void onAnimationStart(Animation animation) {}
    public void onAnimationRepeat(Animation animation) {}

    public void onAnimationEnd(Animation animation) {
        // Only drawer, folder and preview sources get their order restored; other parents keep the
        // returning view last.
        if (!(controller.getSourceParent() instanceof DrawerSlidingView
                || controller.getSourceParent() instanceof FolderSlidingView || controller.getSourceParent() instanceof PreviewWorkspace)) {
            return;
        }
        // Each bringToFront moves the child at childIndex to the end, so doing it once per later
        // slot rotates the list back; e.g. [A,C,D,B] with childIndex 1 becomes [A,D,B,C], then
        // [A,B,C,D].
        for (int i = 0; i < parent.getChildCount() - 1 - childIndex; ++i) {
            parent.getChildAt(childIndex).bringToFront();
        }
    }

}
