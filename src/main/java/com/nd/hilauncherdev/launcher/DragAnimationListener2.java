/*
 * Listens to the animation of one item in the dragged stack, identified by its index and
 * direction. At start it stops the wrapper from drawing its stack, and for index 1 moving forward
 * it calls updateItemState with false for the wrapper's current view in the drawer or folder
 * sliding view. At end it schedules a DragAnimationEndTask on the wrapper's handler.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;

final class DragAnimationListener2 implements Animation.AnimationListener {    final DragViewWrapper dragWrapper;    private final int index;    private final boolean forward;    private final ViewGroup container;    private final View view;    private final ViewGroup parentGroup;    private final View iconView;
    DragAnimationListener2(DragViewWrapper dragWrapper, int index,
                           boolean forward, ViewGroup container,
                           View view, ViewGroup parentGroup, View iconView) {
        this.dragWrapper = dragWrapper;
        this.index = index;
        this.forward = forward;
        this.container = container;
        this.view = view;
        this.parentGroup = parentGroup;
        this.iconView = iconView;
    }
    @Override
    public final void onAnimationEnd(final Animation animation) {
        // The task runs 100 ms later; this listener's parentGroup is passed as the task's
        // container, which the view is removed from, and its container becomes the task's
        // parentGroup, which gets the onStackAnimationEnd call.
        this.dragWrapper.handler.postDelayed(new DragAnimationEndTask(this, view,
                parentGroup, iconView, container, index, forward), 100);
    }
    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }
    @Override
    public final void onAnimationStart(final Animation animation) {
        // RemoveViewTask is the code here that sets drawStack back to true.
        dragWrapper.drawStack = false;
        if (this.index == 1 && this.forward) {
            if (this.container instanceof DrawerSlidingView) {
                ((DrawerSlidingView)this.container).updateItemState(dragWrapper.currentView, false);
            } else if (this.container instanceof FolderSlidingView) {
                ((FolderSlidingView)this.container).updateItemState(dragWrapper.currentView, false);
            }
        }
    }
}
