/*
 * Animation callback holding one dock bar; only the end event acts, while start and repeat do
 * nothing.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.view.View;
import android.view.animation.Animation;

/** Hides the dock bar when its slide-out animation ends. */
final class HideAnimListener implements Animation.AnimationListener {

    private final BaseMagicDockbar dockbar;

    HideAnimListener(BaseMagicDockbar dockbar) {
        this.dockbar = dockbar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE, not GONE, so the bar still takes its layout space and the views around it
        // don't shift.
        dockbar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
