/*
 * Receives its start and delta pixels from the caller and keeps no other state, so each instance
 * drives exactly one move.
 */
package com.nd.hilauncherdev.launcher.support;

import android.view.View;

import com.nd.hilauncherdev.launcher.screens.CellLayout.LayoutParams;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Moves a cell layout's child in a straight line by writing LayoutParams pixelX and pixelY on each animation
 * frame.
 */
final class PositionAnimationUpdater implements ValueAnimator.AnimatorUpdateListener
{
    private final LayoutParams params;
    private final int startX;
    private final int deltaX;
    private final int startY;
    private final int deltaY;
    private final View view;
    final ReorderHelper owner;

    PositionAnimationUpdater(final ReorderHelper owner, final LayoutParams params, final int startX, final int deltaX, final int startY, final int deltaY, final View view) {
        this.owner = owner;
        this.params = params;
        this.startX = startX;
        this.deltaX = deltaX;
        this.startY = startY;
        this.deltaY = deltaY;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The animated value is read as a float. At 0.5, with startX 100 and deltaX 40, pixelX
        // becomes 120; the int cast drops any fraction.
        final float floatValue = (float)valueAnimator.getAnimatedValue();
        this.params.pixelX = (int)(this.startX + floatValue * this.deltaX);
        this.params.pixelY = (int)(this.startY + floatValue * this.deltaY);
        // requestLayout makes the parent place the child at the new pixel values on its next pass.
        this.view.requestLayout();
    }
}
