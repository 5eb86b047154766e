/*
 * Static helpers that write or remove two keys in the private "config" preferences: the last apply
 * time and a flag. Each change is committed synchronously.
 */
package com.nd.hilauncherdev.theme.state;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * When a theme was last applied by using or buying it, kept in the "config" preferences.
 */
public final class ThemeApplyRecord {

	private static final String KEY_TIME = "theme_apply_time";
	private static final String KEY_APPLIED = "theme_apply_by_use";

	private ThemeApplyRecord() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public static void saveApplyTime(Context context, long time) {
		// The time is stored exactly as given, so the unit is whatever the callers use.
		prefs(context).edit().putLong(KEY_TIME, time).commit();
	}

	public static void setApplied(Context context, boolean applied) {
		prefs(context).edit().putBoolean(KEY_APPLIED, applied).commit();
	}

	public static void clearApplyTime(Context context) {
		// The key is removed, not set to zero, so later reads get the reader's own default.
		prefs(context).edit().remove(KEY_TIME).commit();
	}

	public static void clearApplied(Context context) {
		prefs(context).edit().remove(KEY_APPLIED).commit();
	}
}
