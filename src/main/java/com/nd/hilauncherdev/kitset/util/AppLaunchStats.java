package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.kitset.DefaultLauncherResolver;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

/**
 * Counts the applications started from the launcher (kept now and then), and reports a change
 * of the default home screen.
 */
public final class AppLaunchStats {

	/** Event of a default home screen that is neither this launcher nor the one before. */
	static final int EVENT_DEFAULT_HOME = 61100311;

	private static int launches;

	public static synchronized void onAppLaunched() {
		launches++;
	}

	/** Adds the launches counted since the last save to the stored total. */
	public static synchronized void save() {
		Context context = ContextHolder.getContext();
		if (context == null || launches == 0) {
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences("configsp", Context.MODE_PRIVATE);
		prefs.edit().putInt("app_launch_count", prefs.getInt("app_launch_count", 0) + launches).apply();
		launches = 0;
	}

	public static void reportDefaultHome(Context context) {
		android.content.pm.ResolveInfo home = new DefaultLauncherResolver(context).getDefaultLauncher();
		StatisticsUtil.submitEvent(context, EVENT_DEFAULT_HOME, home == null ? "" : home.activityInfo.packageName);
	}
}
