/*
 * Animation listener that makes its target visible as the animation starts, so the fade-in is seen
 * from its first frame; end and repeat events are ignored.
 */
package com.nd.hilauncherdev.folder.animation;

import android.view.View;
import android.view.animation.Animation;

final class ShowOnStartListener implements Animation.AnimationListener {
	final FolderZoomTransition owner;
	private final View target;

	ShowOnStartListener(final FolderZoomTransition handler,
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
		this.target.setVisibility(View.VISIBLE);
	}
}
