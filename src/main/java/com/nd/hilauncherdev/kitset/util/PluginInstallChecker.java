package com.nd.hilauncherdev.kitset.util;

import android.content.Context;

/**
 * The plugin checks under another name (they live in {@link AppInstallUtil}).
 */
public class PluginInstallChecker extends AppInstallUtil {

	public static boolean isInstalled(Context context, String dir, String packageName) {
		return isPluginInstalled(context, dir, packageName);
	}

	public static boolean isInstalled(Context context, String packageName) {
		return isAppInstalled(context, packageName);
	}

	/** True when the plugin package file can be read as a package. */
	public static boolean isArchiveValid(Context context, String path) {
		return path != null && FileUtil.isApkFileValid(context, path);
	}
}
