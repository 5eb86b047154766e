/*
 * Sets a view's width and height in pixels through its layout params.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.view.View;
import android.view.ViewGroup;

/**
 * Fixes a view's size in pixels.
 */
public final class ViewSizeUtil {

	private ViewSizeUtil() {
	}

	/**
	 * Height comes before width in the parameters.
	 */
	public static void setSize(View view, int height, int width) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// A view with no params yet gets new ones.
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(width, height);
		} else {
			lp.width = width;
			lp.height = height;
		}
		view.setLayoutParams(lp);
	}
}
