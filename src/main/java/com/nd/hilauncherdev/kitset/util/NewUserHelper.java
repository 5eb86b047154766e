package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.nd.hilauncherdev.datamodel.ContextHolder;

/**
 * A new user: the launcher runs as first installed, not upgraded from an older version.
 */
public final class NewUserHelper {

	/** The floating-button guide waits to be shown to a new user. */
	public static boolean needFloatGuide;

	public static boolean isNewUser() {
		Context context = ContextHolder.getContext();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.firstInstallTime == info.lastUpdateTime;
		} catch (Exception e) {
			return false;
		}
	}

	/** A new user gets the default gestures' guide (the floating button) once. */
	public static void applyDefaultGesture(Context context) {
		if (isNewUser()) {
			needFloatGuide = true;
		}
	}
}
