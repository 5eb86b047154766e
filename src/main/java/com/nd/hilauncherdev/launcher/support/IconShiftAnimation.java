/*
 * Nudges a tile a short distance opposite to the direction from its old cell to its new one. The
 * tile then swings back and forth between its current translation and scale and that offset until
 * it is cancelled. The constructor turns both cells into pixels, picks the offset, and records the
 * view's starting translation and scale. start() registers the animation in the owner's shared
 * animations map, keyed by view, and replaces any earlier entry. returnToOrigin() eases the view
 * back to no translation and a scale of 1. The update and end listeners are given this object.
 */
package com.nd.hilauncherdev.launcher.support;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconSizeUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Describes an animation used to shift a tile out of the way of another one.
 */
final class IconShiftAnimation {
	final ReorderHelper owner;
	Animator animator;
	float finalDeltaX;
	float finalDeltaY;
	float initDeltaX;
	float initDeltaY;
	float finalScale;
	float initScale;
	View view;

	int[] coords; // pixel position of the last converted cell

	public IconShiftAnimation(ReorderHelper owner, View v, int oldX, int oldY, int newX, int newY,int iCellWidth, int iCellHeight) {
		this.owner = owner;
		coords = new int[2];
		coords = CellMetrics.cellToPoint(oldX, oldY, iCellWidth, iCellHeight);
		int oldPixelX = coords[0];
		int oldPixelY = coords[1];
		coords = CellMetrics.cellToPoint(newX, newY, iCellWidth, iCellHeight);
		int pixelX = coords[0];
		int pixelY = coords[1];
		
		int dX = pixelX - oldPixelX;
		int dY = pixelY - oldPixelY;
		finalDeltaX = 0;
        finalDeltaY = 0;
        if (dX == dY && dX == 0) {
        } else {
            // The offset is 12% of the icon size and is stored on the shared owner, so a 100 px
            // icon gives 12 px.
            owner.offsetDistance = 0.12F * IconSizeUtils.getIconSize(LauncherConfig.getApplicationContext());
            if (dY == 0) {
            	finalDeltaX = - Math.signum(dX) * owner.offsetDistance;
            } else if (dX == 0) {
            	finalDeltaY = - Math.signum(dY) * owner.offsetDistance;
            } else {
                // For a diagonal move, atan gives the angle of the move, and cos and sin split the
                // offset into components. The signs come from dX and dY, and the values are cut to
                // whole pixels. For example, dX = dY = 80 with an offset of 12 gives 45°, so each
                // component is 8.49, cut to 8, giving -8 and -8.
                double slope = Math.atan((float) dY / dX);
                finalDeltaX = (int) (-Math.signum(dX) * Math.abs(Math.cos(slope) * owner.offsetDistance));
                finalDeltaY = (int) (-Math.signum(dY) * Math.abs(Math.sin(slope) * owner.offsetDistance));
            }
        }
	
		initDeltaX = ViewHelper.getTranslationX(v);
		initDeltaY = ViewHelper.getTranslationY(v);
		// Shrinks the tile by 4 px across its width. A width of 80 gives 1 - 0.05 = 0.95.
		finalScale = 1.0f - 4.0f / v.getWidth();
		initScale = ViewHelper.getScaleX(v);
		// Centre pivots make the scale shrink toward the middle of the tile.
		ViewHelper.setPivotY(v, v.getMeasuredHeight() * 0.5f);
		ViewHelper.setPivotX(v, v.getMeasuredWidth() * 0.5f);
		view = v;
	}

	@SuppressWarnings("unchecked")
	final void start() {
		// Any earlier animation for the same view is cancelled and dropped. If the new offset is
		// zero, the view is eased back instead of starting a new animation.
		if (owner.animations.containsKey(view)) { 
			IconShiftAnimation remove = (IconShiftAnimation) owner.animations.get(view);
            if (remove.animator != null) {
                remove.animator.cancel();
            }
            owner.animations.remove(view);
            if (finalDeltaX == 0.0f && finalDeltaY == 0.0f) {
                returnToOrigin();
                return;
            }
		}
		
		// A zero offset with no earlier entry starts nothing and leaves the view out of the map.
		if (finalDeltaX != 0.0f || finalDeltaY != 0.0f) {
			animator = ValueAnimator.ofFloat(0,1);
			((ValueAnimator) animator).setRepeatMode(ValueAnimator.REVERSE);
			((ValueAnimator) animator).setRepeatCount(ValueAnimator.INFINITE);
			
			// 300 ms out and 300 ms back, repeated in reverse forever.
			animator.setDuration(300);
			
			// let the animations start at different times
			animator.setStartDelay((int) (Math.random() * 60));
			((ValueAnimator)animator).addUpdateListener( new IconShiftUpdateListener(this));
			animator.addListener(new IconShiftAnimatorListener(this));
			owner.animations.put(view, this);
			animator.start();
		}
	}

	/**
	 * Cancels whatever animator is running first, so two animations don't fight over the same
	 * properties. Then it runs a 150 ms decelerating return.
	 */
	final void returnToOrigin() {
		if (animator != null) {
            animator.cancel();
        }
		animator = new AnimatorSet();
        ((AnimatorSet)animator).playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1.0f),
                ObjectAnimator.ofFloat(view, "scaleY", 1.0f),
                ObjectAnimator.ofFloat(view, "translationX", 0f),
                ObjectAnimator.ofFloat(view, "translationY", 0f)
                );
        animator.setDuration(150);
        animator.setInterpolator(new DecelerateInterpolator(1.5f));
        animator.start();
	}
}
