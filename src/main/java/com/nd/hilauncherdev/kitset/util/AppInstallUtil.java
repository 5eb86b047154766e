package com.nd.hilauncherdev.kitset.util;

import java.io.File;

import android.content.Context;

import com.nd.hilauncherdev.datamodel.ContextHolder;

/**
 * Whether an application or one of the launcher's plugins is installed: a plugin is a package
 * file (dir/package.jar or .apk) in the plugin folder, or the application itself installed.
 */
public class AppInstallUtil {

	private static File pluginFile(String dir, String packageName) {
		File jar = new File(dir, packageName + ".jar");
		return jar.exists() ? jar : new File(dir, packageName + ".apk");
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		return PackageUtil.isPackageInstalled(context, packageName);
	}

	public static boolean isAppInstalled(Context context, String dir, String packageName) {
		return isPluginInstalled(context, dir, packageName);
	}

	public static boolean isPluginInstalled(Context context, String dir, String packageName) {
		return pluginFile(dir, packageName).exists() || isAppInstalled(context, packageName);
	}

	public static boolean isPluginAvailable(Context context, String dir, String packageName) {
		return isPluginInstalled(context, dir, packageName);
	}

	public static boolean needsDownload(Context context, String dir, String packageName) {
		return !isPluginInstalled(context, dir, packageName);
	}

	/** True when the plugin's file (named by its full name) is in the folder. */
	public static boolean verifyPlugin(Context context, String dir, String pluginName, String[] intentKeys) {
		return pluginName != null && new File(dir, pluginName).isFile();
	}

	/** Forgets a downloaded package that waits to be installed: its file goes. */
	public static void removeInstallTask(Context context, String packageName) {
		FileUtil.delete(pluginFile(ContextHolder.DOWNLOAD_DIR, packageName).getPath());
	}

	/** Puts a file that a plugin needs (shipped in the assets) into the plugin folder. */
	public static void handleFile(Context context, String fileName) {
		File target = new File(ContextHolder.myPhonePluginDir, fileName);
		if (!target.exists()) {
			FileUtil.copyAssetToDir(context, fileName, ContextHolder.myPhonePluginDir, fileName);
		}
	}

	/** True when the plugin package file can be read as a package. */
	public static boolean isArchiveValid(Context context, String path) {
		return path != null && FileUtil.isApkFileValid(context, path);
	}

	public static boolean isInstalled(Context context, String dir, String packageName) {
		return isPluginInstalled(context, dir, packageName);
	}

	public static boolean isInstalled(Context context, String packageName) {
		return isAppInstalled(context, packageName);
	}
}
