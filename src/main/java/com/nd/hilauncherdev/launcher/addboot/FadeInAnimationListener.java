/*
 * Listener attached to the scale-and-fade-in animation that RemoveViewAnimationListener starts;
 * all three callbacks are empty, so the animation's start, repeat and end trigger nothing here.
 */
package com.nd.hilauncherdev.launcher.addboot;

import android.view.animation.Animation;

final class FadeInAnimationListener implements Animation.AnimationListener {
    final RemoveViewAnimationListener parent;

    FadeInAnimationListener(RemoveViewAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }
}
