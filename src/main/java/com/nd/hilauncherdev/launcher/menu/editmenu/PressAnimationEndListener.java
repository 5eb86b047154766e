/*
 * Listener for the end of an item's press animation. If the finger was lifted or the touch was
 * cancelled while it ran, it starts the release animation. Otherwise it marks touchState idle
 * (-1000) so that the coming ACTION_UP starts the release.
 */
package com.nd.hilauncherdev.launcher.menu.editmenu;

import android.view.MotionEvent;
import android.view.animation.Animation;

final class PressAnimationEndListener implements Animation.AnimationListener {

    final MenuItem item;

    PressAnimationEndListener(MenuItem item) {
        this.item = item;
    }

    public final void onAnimationEnd(Animation animation) {
        if (item.menu.touchState == MotionEvent.ACTION_UP
                || item.menu.touchState == MotionEvent.ACTION_CANCEL) {
            item.playReleaseAnimation();
        } else {
            item.menu.touchState = -1000;
        }
    }

    public final void onAnimationRepeat(Animation animation) {}

    public final void onAnimationStart(Animation animation) {}
}
