package com.nd.hilauncherdev.kitset.util;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Animations of the launcher's screens.
 */
public final class AnimationUtil {

	/** Grows from normal size to (scaleX, scaleY) around the pivot point (pixels), and stays there. */
	public static Animation createScaleAnimation(float scaleX, float scaleY, float pivotX, float pivotY, long duration) {
		ScaleAnimation animation = new ScaleAnimation(1f, scaleX, 1f, scaleY, pivotX, pivotY);
		animation.setDuration(duration);
		animation.setFillAfter(true);
		return animation;
	}
}
