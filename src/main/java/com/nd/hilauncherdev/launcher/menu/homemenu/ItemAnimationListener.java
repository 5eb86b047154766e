/*
 * Animation callbacks for a view that fades in on the home menu: the view is shown when the
 * animation starts and the menu's animating flag is cleared when it ends.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.view.View;
import android.view.animation.Animation;

final class ItemAnimationListener implements Animation.AnimationListener {

    final LauncherHomeMenu menu;
    private final View animatedView;

    ItemAnimationListener(LauncherHomeMenu m, final View animatedView) {
        menu = m;
        this.animatedView = animatedView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // The view is made visible only here, so it stays hidden until its fade actually begins.
        animatedView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        menu.animating = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
