/*
 * Shows the menu items with their own entry animation, then fades in either the push list or the
 * main content over 200 ms.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.view.View;
import android.view.animation.AlphaAnimation;

final class ShowItemsTask implements Runnable {

    final LauncherHomeMenu menu;

    ShowItemsTask(LauncherHomeMenu m) {
        menu = m;
    }

    @Override
    public final void run() {
        menu.menuItems.setVisibility(View.VISIBLE);
        menu.menuItems.animateIn();

        // The static hasPushItems flag decides which of the two panels gets the fade.
        if (LauncherHomeMenu.hasPushItems)
            fadeIn(menu.pushList);
        else
            fadeIn(menu.mainContent);
    }

    private void fadeIn(final View animatedView) {
        AlphaAnimation fadein = new AlphaAnimation(0, 1);
        // With fill-after off, the view keeps its normal appearance once the fade ends instead of
        // holding the last animation frame.
        fadein.setFillAfter(false);
        fadein.setDuration(200);
        // The listener makes the view visible as the fade starts and clears the menu's animating
        // flag when it ends.
        fadein.setAnimationListener(new ItemAnimationListener(menu, animatedView));
        animatedView.startAnimation(fadein);
    }
}
