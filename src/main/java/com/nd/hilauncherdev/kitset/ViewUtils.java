package com.nd.hilauncherdev.kitset;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Small view helpers of the launcher's screens: showing, highlighting, layers and the pulse of an
 * icon that waits for the user.
 */
public class ViewUtils {

	/** Animations are on (the system's animator scale is not 0). */
	public static boolean isEffectMode(View view) {
		return ValueAnimator.areAnimatorsEnabled();
	}

	public static boolean isAnimating(View view) {
		Animation a = view.getAnimation();
		return a != null && a.hasStarted() && !a.hasEnded();
	}

	public static void refreshView(View view) {
		view.invalidate();
	}

	public static boolean isLayoutDirty(View view) {
		return view.isLayoutRequested();
	}

	public static boolean needsPrepare(View view) {
		return view.getWidth() == 0 || view.isLayoutRequested();
	}

	public static boolean isVisibleOnScreen(View view) {
		return view.isShown() && view.getGlobalVisibleRect(new Rect());
	}

	public static void showView(View view) {
		view.setVisibility(View.VISIBLE);
	}

	public static void hideView(View view) {
		view.setVisibility(View.GONE);
	}

	public static void onViewShown(View view) {
		view.setVisibility(View.VISIBLE);
		view.invalidate();
	}

	public static void onViewHidden(View view) {
		view.clearAnimation();
		view.setVisibility(View.INVISIBLE);
	}

	public static void applyHighlight(View view) {
		view.setAlpha(0.6f);
	}

	public static void clearHighlight(View view) {
		view.setAlpha(1f);
	}

	/** A view that animates keeps its drawing in a hardware layer. */
	public static void applyLayerType(View view) {
		view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
	}

	public static void setupView(View view) {
		applyLayerType(view);
	}

	/** A view that draws paths and shadows the hardware can't draw. */
	public static void setSoftwareLayerType(View view) {
		view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	/** A view that draws itself (not only its children). */
	public static void prepareView(View view) {
		view.setWillNotDraw(false);
	}

	public static void init(View view) {
		prepareView(view);
	}

	public static void adaptView(View view) {
		view.requestLayout();
	}

	/** The icon grows and shrinks a little, again and again, until stopped. */
	public static void startIconAnimation(View view) {
		ScaleAnimation pulse = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		pulse.setDuration(400);
		pulse.setRepeatCount(Animation.INFINITE);
		pulse.setRepeatMode(Animation.REVERSE);
		view.startAnimation(pulse);
	}

	public static void stopIconAnimation(View view) {
		view.clearAnimation();
	}
}
