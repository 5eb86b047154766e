package com.nd.hilauncherdev.shop.shop6.themelist;

import android.view.animation.Interpolator;

/**
 * Fast start, slow end, for a fading-in image.
 */
final class FadeInInterpolator implements Interpolator {

	@Override
	public float getInterpolation(float input) {
		return 1.0f - (1.0f - input) * (1.0f - input);
	}
}
