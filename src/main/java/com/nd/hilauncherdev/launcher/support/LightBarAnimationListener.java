/*
 * Tracks the light bar's fade-in so the controller's isAnimating flag is true while the animation
 * runs; updateLightBar reads that flag and does not move the bar's highlight meanwhile.
 */
package com.nd.hilauncherdev.launcher.support;

import android.view.animation.Animation;

final class LightBarAnimationListener implements Animation.AnimationListener {

    final ScreenPreviewController owner;

    LightBarAnimationListener(ScreenPreviewController controller) {
        this.owner = controller;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.isAnimating = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.isAnimating = true;
    }
}
