package com.nd.hilauncherdev.kitset.apk;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * An installed package's file and information (see {@link PackageResources}).
 */
public class AppInfoHelper extends PackageResources {

	public AppInfoHelper(Context context, String packageName, boolean withCode) {
		super(context, packageName, withCode);
	}

	public static PackageInfo getPackageInfo(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (Exception e) {
			return null;
		}
	}
}
