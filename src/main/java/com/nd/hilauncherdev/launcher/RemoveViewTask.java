/*
 * Cleanup posted by RemoveViewListener: it turns stack drawing back on in the drag wrapper and
 * redraws it, then clears and removes the animated view from its container and reports the
 * wrapper's animating state to a drawer or folder sliding parent.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;

/**
 * Unlike DragAnimationEndTask, it restores no icon visibility or layers; it only re-enables
 * drawStack, which DragAnimationListener2 turns off at animation start.
 */
final class RemoveViewTask implements Runnable {    final RemoveViewListener parentListener;    private final View view;    private final ViewGroup container;    private final ViewGroup parentGroup;    RemoveViewTask(RemoveViewListener listener, View view,
                   ViewGroup container, ViewGroup parentGroup) {
        this.parentListener = listener;
        this.view = view;
        this.container = container;
        this.parentGroup = parentGroup;
    }    @Override    public final void run() {        parentListener.dragWrapper.drawStack = true;        parentListener.dragWrapper.postInvalidate();        view.clearAnimation();        container.removeView(view);        DragViewWrapper.access$900(parentListener.dragWrapper);        if (parentGroup instanceof DrawerSlidingView) {            ((DrawerSlidingView)parentGroup)                    .onStackAnimationEnd(parentListener.dragWrapper.animating);        } else if (parentGroup instanceof FolderSlidingView) {            ((FolderSlidingView)parentGroup)                    .onStackAnimationEnd(parentListener.dragWrapper.animating);        }    }}
