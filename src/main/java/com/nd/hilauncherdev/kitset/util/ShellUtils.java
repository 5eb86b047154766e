package com.nd.hilauncherdev.kitset.util;

import android.content.Context;

import com.nd.hilauncherdev.datamodel.ContextHolder;

/**
 * The root helpers under another name (they live in {@link RootUtils}).
 */
public class ShellUtils extends RootUtils {

	public static boolean hasRootPermission() {
		return hasRootAccess();
	}

	public static boolean isRootAvailable() {
		return hasRootAccess();
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		return PackageUtil.isPackageInstalled(context == null ? ContextHolder.getContext() : context, packageName);
	}
}
