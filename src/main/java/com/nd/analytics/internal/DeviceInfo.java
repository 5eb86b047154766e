/*
 * Reads the manifest meta-data "channel" as text; null when the context, the meta-data or the key
 * is missing, or the package is not found.
 */
package com.nd.analytics.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The program's channel, from its manifest meta-data "channel".
 */
final class DeviceInfo {

	static String getChannel(Context context) {
		if (context == null) {
			return null;
		}
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Object value = info.metaData == null ? null : info.metaData.get("channel");
			// A non-text value such as the number 12 comes back as "12".
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
