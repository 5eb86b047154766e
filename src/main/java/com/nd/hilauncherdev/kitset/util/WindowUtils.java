/*
 * Window helper whose one method asks for the no-title window feature. Android requires
 * requestWindowFeature to be called before setContentView.
 */
package com.nd.hilauncherdev.kitset.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Window;

public final class WindowUtils {
	private static Rect tempRect = new Rect();

	private static int[] location = new int[] { -1, -1 };

	public static void removeTitleBar(final Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
