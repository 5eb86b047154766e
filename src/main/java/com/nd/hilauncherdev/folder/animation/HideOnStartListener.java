/*
 * Animation listener that hides its target view as soon as the animation starts. The framework
 * still draws a child whose animation is running, so the fade-out plays and the view stays hidden
 * afterwards.
 */
package com.nd.hilauncherdev.folder.animation;

import android.view.View;
import android.view.animation.Animation;

final class HideOnStartListener implements Animation.AnimationListener {
	final FolderZoomTransition owner;
	private final View target;

	HideOnStartListener(final FolderZoomTransition handler,
			final View anchor) {
		this.owner = handler;
		this.target = anchor;
	}

	@Override
	public final void onAnimationEnd(final Animation anim) {
	}

	@Override
	public final void onAnimationRepeat(final Animation anim) {
	}

	@Override
	public final void onAnimationStart(final Animation anim) {
		this.target.setVisibility(View.INVISIBLE);
	}
}
