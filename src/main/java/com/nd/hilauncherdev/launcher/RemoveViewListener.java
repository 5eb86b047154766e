/*
 * Animation listener that, when an animation ends, schedules a RemoveViewTask on the drag
 * wrapper's handler to clear up the animated view; start and repeat are ignored.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

final class RemoveViewListener implements Animation.AnimationListener {    final DragViewWrapper dragWrapper;    private final View view;    private final ViewGroup container;    private final ViewGroup parentGroup;
    RemoveViewListener(DragViewWrapper dragWrapper,
                       View view,
                       ViewGroup container,
                       ViewGroup parentGroup
                       ) {
        this.dragWrapper = dragWrapper;
        this.view = view;
        this.container = container;
        this.parentGroup = parentGroup;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // The 100 ms delay runs the cleanup after this end callback has returned; the view,
        // container and parent group are passed through in the same order.
        dragWrapper.handler.postDelayed(new RemoveViewTask(this, view, container,
                parentGroup), 100);
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }
}
