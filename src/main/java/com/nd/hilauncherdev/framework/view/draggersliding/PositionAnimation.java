/*
 * A translation that always starts at Y delta zero. It carries the final layout coordinates that
 * AnimationEndLayouter applies when the animation ends.
 */
package com.nd.hilauncherdev.framework.view.draggersliding;

import android.view.animation.TranslateAnimation;

public final class PositionAnimation extends TranslateAnimation{
	public float layoutX,layoutY;
	public PositionAnimation(float fromXDelta, float toXDelta, float toYDelta,float layoutX,float layoutY) {
		super(fromXDelta, toXDelta, 0, toYDelta);
		this.layoutX = layoutX;
		this.layoutY = layoutY;
	}
}
