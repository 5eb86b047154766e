package com.nd.hilauncherdev.kitset.stats;

import android.content.Context;

/**
 * Names and download addresses of the applications that the launcher ships a description of
 * (string resources named by the application's key).
 */
public final class AppNameUtils {

	private static String lookup(Context context, String name, String fallback) {
		if (context == null || name == null) {
			return fallback;
		}
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return id == 0 ? fallback : context.getString(id);
	}

	public static String getAppName(Context context, String key, String fallback) {
		return lookup(context, key, fallback);
	}

	public static String getDownloadUrl(Context context, String key, String fallback) {
		return lookup(context, key == null ? null : key + "_url", fallback);
	}
}
