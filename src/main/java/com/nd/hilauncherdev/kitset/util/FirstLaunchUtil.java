package com.nd.hilauncherdev.kitset.util;

import android.content.Context;

/**
 * Work of the launcher's first start: its first use time is kept.
 */
public final class FirstLaunchUtil {

	public static void run(Context context) {
		android.content.SharedPreferences prefs = context.getSharedPreferences("configsp", Context.MODE_PRIVATE);
		if (prefs.getLong("first_use_time", 0) == 0) {
			prefs.edit().putLong("first_use_time", System.currentTimeMillis()).apply();
		}
	}
}
