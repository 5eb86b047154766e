/*
 * Asks the package manager whether the named package holds the permission, and is true only when
 * the answer is PERMISSION_GRANTED.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Permissions that other packages hold.
 */
public final class PermissionUtils {

	public static boolean isPermissionGranted(Context context, String permission, String packageName) {
		return context.getPackageManager().checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED;
	}
}
