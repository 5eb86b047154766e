/*
 * Each frame, blends the view from the owner's start pose toward its shifted pose by the animated
 * fraction.
 */
package com.nd.hilauncherdev.launcher.support;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Interpolates translation and scale of a shifted icon.
 */
final class IconShiftUpdater implements ValueAnimator.AnimatorUpdateListener
{
    /**
	 * constructor
	 * 
	 * @param whose
	 *            IconShiftAnimator
	 */
	IconShiftUpdater(final IconShiftAnimator whose) {
		owner = whose;
	}

	@Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        float fraction = (float)valueAnimator.getAnimatedValue();
        // The blend is linear: at fraction 0.25, with originX 0 and shiftX 8, translation X is 2.
        // Scale uses the same fraction, so X and Y scale stay equal.
        float n = fraction * owner.shiftX + (1.0f - fraction) * owner.originX;
        float n2 = fraction * owner.shiftY + (1.0f - fraction) * owner.originY;
        float n3 = fraction * owner.scaleDelta + (1.0f - fraction) * owner.originScale;
        ViewHelper.setTranslationX(owner.view, n);
        ViewHelper.setTranslationY(owner.view, n2);
        ViewHelper.setScaleX(owner.view, n3);
        ViewHelper.setScaleY(owner.view, n3);
    }

	/** a reference to the IconShiftAnimator */
    final IconShiftAnimator owner;
}
