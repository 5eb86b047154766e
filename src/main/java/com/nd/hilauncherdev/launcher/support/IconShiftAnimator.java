/*
 * Moves one icon a short way, opposite to the direction from its cell's point to a second point,
 * while icons are reordered. The constructor turns that direction into a small translation and
 * records the view's current translation and scale as the start pose. animateBack loops the view
 * between that pose and the shifted pose, and snapBack returns the view to rest. Running instances
 * are kept in the owner's shiftAnimators map, keyed by view, so a later call for the same view can
 * cancel the earlier one. IconShiftUpdater applies each frame, and IconShiftListener resets the
 * start pose when the loop repeats.
 */
package com.nd.hilauncherdev.launcher.support;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconSizeHelper;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

final class IconShiftAnimator {
	
	final ReorderHelper owner;
    float shiftX;
    float shiftY;
    View view;
    Animator animator;
    float originX;
    float originY;
    float originScale;
    float scaleDelta;
    int[] position;

    public IconShiftAnimator(ReorderHelper whose, View v, int cellX, int cellY, int pixelX,
            int pixelY, int hStartPadding, int vStartPadding) {
    	owner = whose;
    	
        position = new int[2];
        // Both coordinate pairs go through cellToPoint, so dx and dy are pixel offsets between the
        // two resulting points.
        position = CellMetrics.cellToPoint(cellX, cellY, hStartPadding, vStartPadding);
        int fromX = position[0];
        int fromY = position[1];
        position = CellMetrics.cellToPoint(pixelX, pixelY, hStartPadding, vStartPadding);
        int toX = position[0];
        int toY = position[1];
        int dx = toX - fromX;
        int dy = toY - fromY;
        shiftX = 0;
        shiftY = 0;
        // This is false only when dx and dy are both 0. In that case both shifts stay 0 and
        // animateBack starts no loop.
        if (dx != dy || dx != 0) {
            // The shift length is 12% of the icon size; for example, a 100 px icon gives 12 px.
            // The value is stored on the owner.
            owner.shiftDistance = 0.12f * IconSizeHelper.getIconSize(LauncherContextHolder.getContext());
            if (dy == 0) {
            	shiftX = -Math.signum(dx) * owner.shiftDistance;
            }
            else if (dx == 0) {
            	shiftY = -Math.signum(dy) * owner.shiftDistance;
            }
            else {
                // In the diagonal case, atan of the slope gives the angle. The absolute cos and
                // sin split the length, and the signs of -dx and -dy point it away. For example,
                // dx 100, dy 100 and length 12 give about -8.49 on each axis, which the int cast
                // truncates to -8.
                float slope = (float)dy / (float)dx;
                double atan = Math.atan(slope);
                shiftX = (int)(-Math.signum(dx) * Math.abs(Math.cos(atan) * owner.shiftDistance));
                shiftY = (int)(-Math.signum(dy) * Math.abs(Math.sin(atan) * owner.shiftDistance));
            }
        }
        originX = ViewHelper.getTranslationX(v);
        originY = ViewHelper.getTranslationY(v);
        // The target scale shrinks the view by 4 px of its width; a 100 px wide view gives 0.96. A
        // width of 0 makes this negative infinity.
        scaleDelta = 1.0f - 4.0f / v.getWidth();
        originScale = ViewHelper.getScaleX(v);
        // The pivot is set to the measured centre, so scaling shrinks the icon around its middle.
        ViewHelper.setPivotY(v, 0.5f * v.getMeasuredHeight());
        ViewHelper.setPivotX(v, 0.5f * v.getMeasuredWidth());
        view = v;
    }

	/**
	 * Cancels this instance's running animation, if any, then animates both scales to 1 and both
	 * translations to 0 over 150 ms, decelerating toward the end.
	 */
	final void snapBack() {
        if (animator != null)
        {
            animator.cancel();
        }
        AnimatorSet animatorset = new AnimatorSet();
        animator = animatorset;
        animatorset.playTogether(new Animator[] {
            ObjectAnimator.ofFloat(view, "scaleX", new float[] {1.0F}), ObjectAnimator.ofFloat(view, "scaleY", new float[] {1.0F}), ObjectAnimator.ofFloat(view, "translationX", new float[] {0.0F}), ObjectAnimator.ofFloat(view, "translationY", new float[] {0.0F})
        });
        animatorset.setDuration(150L);
        animatorset.setInterpolator(new DecelerateInterpolator(1.5F));
        animatorset.start();
    }

	/**
	 * If the owner's map already holds an animator for this view, that animator is cancelled and
	 * removed first. With no shift of its own, this instance then only snaps the view back.
	 */
	final void animateBack() {
        if (owner.shiftAnimators.containsKey(view))
        {
        	IconShiftAnimator layoutanimationhelper = (IconShiftAnimator)owner.shiftAnimators.get(view);
            if (layoutanimationhelper.animator != null)
            {
                layoutanimationhelper.animator.cancel();
            }
            owner.shiftAnimators.remove(view);
            if (shiftX == 0.0F && shiftY == 0.0F)
            {
                snapBack();
                return;
            }
        }
        // Reached when no earlier animator was found, or when this instance has a shift. With no
        // earlier animator and a zero shift, nothing runs and the view keeps its current
        // transform.
        if (shiftX != 0.0F || shiftY != 0.0F)
        {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0F, 1.0F);
            animator = valueAnimator;
            // Each cycle reverses and the animation repeats forever, so the
            // icon oscillates until it is cancelled.
            valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.setDuration(300L);
            // A random start delay of 0 to 59 ms keeps neighbouring icons from moving in lockstep.
            valueAnimator.setStartDelay((int)(60D * Math.random()));
            valueAnimator.addUpdateListener(new IconShiftUpdater(this));
            valueAnimator.addListener(new IconShiftListener(this));
            // Registering under the view lets a later animateBack for the same view find and
            // cancel this loop.
            owner.shiftAnimators.put(view, this);
            valueAnimator.start();
        }
    }
}
