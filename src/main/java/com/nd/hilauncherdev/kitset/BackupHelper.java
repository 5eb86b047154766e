package com.nd.hilauncherdev.kitset;

import android.content.Context;

/**
 * Whether the launcher saves a backup of its screens before it is uninstalled.
 */
public final class BackupHelper {

	private static final String KEY = "backup_before_uninstall";

	public static boolean isBackupBeforeUninstallEnabled(Context context) {
		return context.getSharedPreferences("configsp", Context.MODE_PRIVATE).getBoolean(KEY, true);
	}

	public static void setBackupBeforeUninstallEnabled(Context context, boolean on) {
		context.getSharedPreferences("configsp", Context.MODE_PRIVATE).edit().putBoolean(KEY, on).apply();
	}
}
