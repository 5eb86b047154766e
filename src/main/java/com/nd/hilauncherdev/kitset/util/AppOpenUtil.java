package com.nd.hilauncherdev.kitset.util;

import android.content.Context;

/**
 * Opens an application, or its page in the system's application settings.
 */
public final class AppOpenUtil {

	public static boolean openApp(Context context, String packageName) {
		return PackageUtil.launchAppByPackage(context, packageName);
	}

	public static void openAppDetails(Context context, String packageName) {
		PackageUtil.openAppDetails(context, packageName);
	}
}
