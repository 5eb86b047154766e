/*
 * Handles the 1x1 widget's clean animation. It hides the sector view while the animation plays.
 * When the animation ends, it hides the glow, restores the sector, re-enables the widget, redraws
 * it with refreshDisplay(true) and broadcasts a refresh.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

final class CleanerWidget1x1AnimationListener implements Animation.AnimationListener {

    final CleanerWidget1x1 widget1x1;

    CleanerWidget1x1AnimationListener(CleanerWidget1x1 widget) {
        this.widget1x1 = widget;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        widget1x1.sectorView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        widget1x1.glowView.setVisibility(View.INVISIBLE);
        widget1x1.sectorView.setVisibility(View.VISIBLE);
        widget1x1.setEnabled(true);
        widget1x1.refreshDisplay(true);

        // Sent after this widget's own redraw, so other cleaner widgets listening on this action,
        // such as CleanerWidget2x1, reload their usage.
        widget1x1.getContext().sendBroadcast(new Intent("com.nd.pandahome.cleaners.refresh"));
    }
}
