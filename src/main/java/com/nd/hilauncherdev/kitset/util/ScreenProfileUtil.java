package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's sizes, read once for the launcher's layout.
 */
public final class ScreenProfileUtil {

	public static DisplayMetrics create(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		metrics.setTo(context.getResources().getDisplayMetrics());
		return metrics;
	}
}
