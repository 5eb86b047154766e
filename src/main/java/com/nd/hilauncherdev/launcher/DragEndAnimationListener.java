/*
 * Listens for the end of the drag view's final animation and then schedules a DragEndRunnable 100
 * ms later on the wrapper, which removes the animated view and restores the wrapper.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

final class DragEndAnimationListener implements Animation.AnimationListener {

    final DragViewWrapper wrapper;
    private final View view;
    private final ViewGroup container;
    private final ViewGroup target;

    DragEndAnimationListener(DragViewWrapper dragViewWrapper, View view,
    						 ViewGroup container, ViewGroup parent) {
    	wrapper = dragViewWrapper;
        this.view = view;
        this.container = container;
        this.target = parent;
    }

    public void onAnimationStart(Animation animation) {}
    public void onAnimationRepeat(Animation animation) {}

    public void onAnimationEnd(Animation animation) {
        wrapper.postDelayed(
                new DragEndRunnable(this, view, container, target), 100);
    }

}
