/*
 * Keeps the package names of launcher activities in one shared set. refresh rebuilds the set and
 * contains answers from the last rebuild, so contains is false for every package until refresh has
 * run.
 */
package com.nd.hilauncherdev.kitset.util;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import android.content.Context;
import android.content.pm.ResolveInfo;

/**
 * Packages that have an entry in the launcher, refreshed when the launcher starts.
 */
public final class PackageCache {

	private static final Set<String> packages = new HashSet<String>();

	public static synchronized void refresh(Context context) {
		// Clearing first drops packages removed since the last refresh. Both methods lock the
		// class, so contains never sees the set half rebuilt.
		packages.clear();
		@SuppressWarnings("unchecked")
		List<ResolveInfo> list = PackageUtil.getLauncherActivities(context.getPackageManager());
		for (ResolveInfo info : list) {
			packages.add(info.activityInfo.packageName);
		}
	}

	public static synchronized boolean contains(String packageName) {
		return packages.contains(packageName);
	}
}
