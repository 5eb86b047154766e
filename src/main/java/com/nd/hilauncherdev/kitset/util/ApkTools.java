package com.nd.hilauncherdev.kitset.util;

import java.io.File;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Package files: installing one and reading its version.
 */
public class ApkTools {

	/** Asks the system to install the package file. */
	public static boolean installApk(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		return ActivityLauncher.startActivityNewTask(context, intent);
	}

	/** Version code of the package file, -1 when it can't be read. */
	public static int getApkVersionCode(Context context, String path) {
		android.content.pm.PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
		return info == null ? -1 : info.versionCode;
	}

	public static boolean isInstalled(Context context, String packageName) {
		return PackageUtil.isPackageInstalled(context, packageName);
	}
}
