package com.nd.hilauncherdev.kitset.hash;

import android.content.Context;

import com.nd.hilauncherdev.kitset.apk.PackageResources;

/**
 * MD5 of an installed package's file (see {@link PackageResources#getMd5}).
 */
public class AppMd5Calculator extends PackageResources {

	public AppMd5Calculator(Context context, String packageName, boolean withCode) {
		super(context, packageName, withCode);
	}
}
