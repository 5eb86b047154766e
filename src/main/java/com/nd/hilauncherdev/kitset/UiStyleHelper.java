package com.nd.hilauncherdev.kitset;

import android.app.Activity;
import android.view.View;

import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;

/**
 * The launcher's drawing style on screens and views: hardware layers, and the extra style
 * layer (LauncherContextHolder.uiStyleEnabled) that some views draw over themselves.
 */
public final class UiStyleHelper {

	/** Screens over the launcher draw with the hardware, as the launcher does. */
	public static void apply(Activity activity) {
		activity.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	}

	/** A view that animates a lot keeps its drawing in a layer. */
	public static void applyStyle(View view) {
		view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
	}

	public static boolean isHardwareAccelerated(View view) {
		return view != null && view.isHardwareAccelerated();
	}

	public static boolean isStyledView(View view) {
		return LauncherContextHolder.uiStyleEnabled;
	}

	public static boolean isStyleVisible(View view) {
		return view.isShown();
	}

	/** Draws the style layer over the view: its hardware layer is refreshed with the view. */
	public static void drawStyle(View view) {
		if (view.getLayerType() == View.LAYER_TYPE_HARDWARE) {
			view.invalidate(0, 0, 0, 0);
		}
	}
}
