/*
 * Spins a view three full turns about its centre while counting the widget's displayed percentage
 * from deltaPercent toward usagePercent.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

final class CleanerWidget1x1RotateAnimation extends RotateAnimation
{

	/**
	 * 1*1清屏灵盒
	 */
	final CleanerWidget1x1 widget;

	/**
	 * 构造函数
	 * 
	 * @param parent
	 */
	public CleanerWidget1x1RotateAnimation(
			final CleanerWidget1x1 parent)
	{

		// 0 to 1080 degrees is three turns; both pivots at half the view's own size put the pivot
		// at its centre.
		super(0, 1080, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);

		widget = parent;

	}

	@Override
	protected final void applyTransformation(
			final float interpolatedTime, final Transformation transformation)
	{

		super.applyTransformation(interpolatedTime, transformation);
		// Linear blend: with deltaPercent 80 and usagePercent 40, an interpolated time of 0.5
		// gives (40 - 80) * 0.5 + 80 = 60.
		final int value = (int) ((widget.usagePercent - widget.deltaPercent)
				* interpolatedTime + widget.deltaPercent);
		widget.percentText.setText(Math.abs(value) + "%");
	
		// In text mode the label the widget draws itself gets the same value, and the widget is
		// redrawn.
		if (widget.useTextMode) {
			widget.label = Math.abs(value) + "%";
			widget.invalidate();
	    }
	}

}
