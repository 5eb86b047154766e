package com.nd.hilauncherdev.kitset.resolver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.nd.hilauncherdev.drawer.apphide.AppHideManager;
import com.nd.hilauncherdev.kitset.DefaultLauncherResolver;
import com.nd.hilauncherdev.launcher.Launcher;

/**
 * Keeps this launcher the default home screen: checks it, and sets it again where the system
 * lets the launcher do so (a system build); elsewhere the caller shows the user the choice.
 * Also locks the hidden applications again when the screen goes off.
 */
public final class AppHideResolver {

	private static final String TAG = "AppHideResolver";

	/** True when this launcher is the default home screen. */
	public static boolean isResolved(Context context) {
		return new DefaultLauncherResolver(context).isDefaultLauncher();
	}

	/**
	 * Makes this launcher the default home screen when it is not; false when the system does not
	 * let it (only system builds may set a preferred home).
	 */
	@SuppressWarnings("deprecation")
	public static boolean resolve(Context context) {
		if (isResolved(context)) {
			return true;
		}
		DefaultLauncherResolver resolver = new DefaultLauncherResolver(context);
		java.util.List<ResolveInfo> homes = resolver.getResolveList();
		ComponentName[] set = new ComponentName[homes.size()];
		for (int i = 0; i < set.length; i++) {
			set[i] = new ComponentName(homes.get(i).activityInfo.packageName, homes.get(i).activityInfo.name);
		}
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_HOME);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		try {
			context.getPackageManager().addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_EMPTY, set,
					new ComponentName(context.getPackageName(), Launcher.class.getName()));
		} catch (SecurityException e) {
			Log.i(TAG, "the system does not let the launcher set itself as home");
			return false;
		}
		return isResolved(context);
	}

	public static boolean tryResolve(Context context) {
		return resolve(context);
	}

	/** Gives the settings screen the window colours of the launcher's guide screens. */
	public static void init(Activity activity) {
		LauncherGuide.tintWindowBackground(activity);
	}

	/** The hidden applications ask for their password again. */
	public static void clearLockData(Context context) {
		AppHideManager.refresh(false);
	}
}
