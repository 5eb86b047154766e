/*
 * Commits a view's layout once a PositionAnimation finishes, placing it at the animation's stored
 * layoutX/layoutY with the width and height fixed at construction. Only onAnimationEnd does work;
 * the start and repeat callbacks are empty.
 */
package com.nd.hilauncherdev.framework.view.draggersliding;

import android.view.View;
import android.view.animation.Animation;

/**
 * Lays the view out at the animation's target position once the animation
 * ends, using the given width and height.
 */
public final class AnimationEndLayouter implements Animation.AnimationListener {

	final DraggerLayout layout;
	private View view;
	private int width, height;

	public AnimationEndLayouter(DraggerLayout viewLayout, View view, int width,
			int height) {
		this.layout = viewLayout;
		this.view = view;
		this.width = width;
		this.height = height;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The cast assumes the listener is only attached to PositionAnimation instances, and any
		// other Animation type throws ClassCastException here.
		PositionAnimation anim = (PositionAnimation) animation;
		if (view.getVisibility() != View.GONE) {
			float left = anim.layoutX;
			float top = anim.layoutY;
			// The animation is cleared first so its translation is no longer applied when the view
			// is drawn at the new position.
			view.clearAnimation();
			// Coordinates are truncated, not rounded. For example, layoutX 40.7 with width 80
			// gives left 40 and right 120.
			view.layout((int) left, (int) top, (int) left + width,
					(int) top + height);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
