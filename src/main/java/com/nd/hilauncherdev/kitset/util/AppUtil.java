package com.nd.hilauncherdev.kitset.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

/**
 * Titles of applications.
 */
public final class AppUtil {

	/** Label of the activity the intent starts, empty when none. */
	public static String getAppTitle(Intent intent, PackageManager pm) {
		ResolveInfo info = pm.resolveActivity(intent, 0);
		return info == null ? "" : String.valueOf(info.loadLabel(pm));
	}
}
