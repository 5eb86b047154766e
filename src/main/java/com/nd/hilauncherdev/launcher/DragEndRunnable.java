/*
 * Runs as cleanup, posted by DragEndAnimationListener. It lets the wrapper draw its stack again
 * and redraws it, detaches the finished animated view from its container, removes the wrapper from
 * its layer and forwards the wrapper's animating flag as a pending update.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;

final class DragEndRunnable implements Runnable {
    
    private final DragEndAnimationListener listener;
    private final View view;
    private final ViewGroup container;
    private final ViewGroup target;

    DragEndRunnable(DragEndAnimationListener owner, View view, 
            ViewGroup container, ViewGroup parent) {
        listener = owner;
        this.view = view;
        this.container = container;
        this.target = parent;
    }

    public void run() {
    	listener.wrapper.showStack = true;
    	listener.wrapper.postInvalidate();
        view.clearAnimation();
        container.removeView(view);
        listener.wrapper.removeFromLayer();
        // Only drawer and folder grids receive that flag.
        if (target instanceof DrawerSlidingView) {
            ((DrawerSlidingView) target).setPendingUpdate(listener.wrapper.animating);
        } else if (target instanceof FolderSlidingView) {
            ((FolderSlidingView) target).setPendingUpdate(listener.wrapper.animating);
        }
    }

}
