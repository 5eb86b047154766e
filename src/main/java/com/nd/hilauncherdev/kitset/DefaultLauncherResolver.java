package com.nd.hilauncherdev.kitset;

import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

/**
 * Finds the home screens installed on the phone and the one the user chose as default.
 */
public class DefaultLauncherResolver {

	private final Context context;

	public DefaultLauncherResolver(Context context) {
		this.context = context;
	}

	private static Intent homeIntent() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
	}

	/** Every activity that can be the home screen. */
	public List<ResolveInfo> getResolveList() {
		return context.getPackageManager().queryIntentActivities(homeIntent(), 0);
	}

	/**
	 * The default home screen; null when the user chose none (the system would ask, or there is
	 * no home screen at all).
	 */
	public ResolveInfo getDefaultLauncher() {
		ResolveInfo info = context.getPackageManager().resolveActivity(homeIntent(), PackageManager.MATCH_DEFAULT_ONLY);
		if (info == null || info.activityInfo == null || "android".equals(info.activityInfo.packageName)) {
			return null;
		}
		return info;
	}

	public ResolveInfo findDefaultLauncher() {
		return getDefaultLauncher();
	}

	public ResolveInfo resolveDefaultHome() {
		return getDefaultLauncher();
	}

	/** True when this launcher is the default home screen. */
	public boolean isDefaultLauncher() {
		ResolveInfo info = getDefaultLauncher();
		return info != null && context.getPackageName().equals(info.activityInfo.packageName);
	}
}
