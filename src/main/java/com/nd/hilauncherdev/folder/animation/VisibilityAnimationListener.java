/*
 * Animation listener that makes one view visible when an animation starts. The end and repeat
 * callbacks do nothing, so the view keeps whatever visibility it has after the animation finishes.
 */
package com.nd.hilauncherdev.folder.animation;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes the given view visible as soon as the animation starts.
 */
final class VisibilityAnimationListener implements Animation.AnimationListener {
    final FolderPanelView host;
    private final View view;

    VisibilityAnimationListener(FolderPanelView host, View view) {
        super();
        this.host = host;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation anim) {
    }

    @Override
    public final void onAnimationRepeat(Animation anim) {
    }

    @Override
    public final void onAnimationStart(Animation anim) {
        // Showing the view at start rather than at end keeps it on screen for the whole animation
        // run.
        this.view.setVisibility(View.VISIBLE);
    }
}
