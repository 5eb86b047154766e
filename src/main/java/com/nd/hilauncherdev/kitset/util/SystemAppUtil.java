/*
 * Checks an application's flag bits for system status.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.pm.ApplicationInfo;

/**
 * System applications (which can't be uninstalled).
 */
public final class SystemAppUtil {

	public static boolean isSystemApp(int flags) {
		// True when the system flag or the updated-system-app flag is set.
		return (flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
	}
}
