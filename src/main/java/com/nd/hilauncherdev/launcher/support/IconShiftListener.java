/*
 * Sets the owner's start pose to rest (no translation, scale 1) whenever the loop repeats. Later
 * cycles then swing between rest and the shifted pose, not the pose the icon had when shifting
 * began.
 */
package com.nd.hilauncherdev.launcher.support;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class IconShiftListener extends AnimatorListenerAdapter
{

    IconShiftListener(final IconShiftAnimator whose) {
		owner = whose;
	}

	@Override
    public final void onAnimationRepeat(final Animator animator) {
        owner.originX = 0.0f;
        owner.originY = 0.0f;
        owner.originScale = 1.0f;
    }

    /** a reference to the IconShiftAnimator */
    final IconShiftAnimator owner;
}
