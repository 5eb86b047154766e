/*
 * Animation listener that restores a container's child order once a drop animation ends, after the
 * dropped view was raised with bringToFront. It reorders only when the controller's drag source is
 * a drawer, folder or preview sliding view; for any other source the raised view stays last.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.launcher.screens.preview.PreviewWorkspace;

final class BringToFrontListener implements Animation.AnimationListener {
    final FolderDragController outer;    private final ViewGroup container;
    private final int childIndex;

    BringToFrontListener(FolderDragController outer,
                         ViewGroup container,
                         int childIndex
                         ) {
        this.outer = outer;
        this.container = container;
        this.childIndex = childIndex;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (outer.dragSource instanceof DrawerSlidingView
            || outer.dragSource instanceof FolderSlidingView
            || outer.dragSource instanceof PreviewWorkspace) {
            // Each pass moves the child now at childIndex to the end, so after count - 1 -
            // childIndex passes the raised view is back in its slot; e.g. [a,X,b,c] raised to
            // [a,b,c,X] becomes [a,c,X,b], then [a,X,b,c].
            for (int i = 0; i < container.getChildCount() - 1 - childIndex; i++) {
                View child = container.getChildAt(childIndex);
                child.bringToFront();
            }
        }
    }

    @Override
    public final void onAnimationStart(final Animation animation) { }
    @Override
    public final void onAnimationRepeat(final Animation animation) { }
}
