package com.nd.hilauncherdev.kitset.resource;

import android.content.Context;

/**
 * Another package's resources under their name in this package; see
 * {@link com.nd.hilauncherdev.kitset.apk.PackageResources}.
 */
public class PackageResources extends com.nd.hilauncherdev.kitset.apk.PackageResources {

	public PackageResources(Context context, String packageName, boolean withCode) {
		super(context, packageName, withCode);
	}
}
