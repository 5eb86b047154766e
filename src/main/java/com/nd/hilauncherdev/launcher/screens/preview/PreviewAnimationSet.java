/*
 * An animation set that does not share its interpolator, and reports that it changes the
 * transformation matrix but not the bounds.
 */
package com.nd.hilauncherdev.launcher.screens.preview;

import android.view.animation.AnimationSet;

/**
 * 预览动画
 * 
 */
final class PreviewAnimationSet extends AnimationSet {

	PreviewAnimationSet() {
		super(false);
	}

	@Override
	public final boolean willChangeTransformationMatrix() {
		return true;
	}

	@Override
	public final boolean willChangeBounds() {
		return false;
	}
}
