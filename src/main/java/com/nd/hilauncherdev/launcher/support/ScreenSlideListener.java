/*
 * Per-page listener for expandScreens' scale-and-slide animation. Every page reports its end to
 * the screen group. Only the page matching the controller's currentScreen field also reports the
 * start, clears the expanded flag and schedules a refresh with an argument of 50.
 */
package com.nd.hilauncherdev.launcher.support;

import android.view.animation.Animation;

final class ScreenSlideListener implements Animation.AnimationListener {

    final ScreenPreviewController owner;
    private final int index;

    ScreenSlideListener(ScreenPreviewController controller, int index) {
        this.owner = controller;
        this.index = index;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (index == owner.currentScreen) {
            owner.resetExpanded();
            owner.screens.scheduleRefresh(50);
            owner.screens.onZoomOutFinished();
        }
        owner.screens.onScreenZoomOutEnd(index);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if (index == owner.currentScreen) {
            owner.screens.onZoomOutAnimationStart();
        }
    }
}
