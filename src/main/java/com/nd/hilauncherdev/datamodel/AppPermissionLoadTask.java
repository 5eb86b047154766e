/*
 * Builds one group per dangerous permission that non-system installed packages request, each
 * listing the apps that ask for it. It then sorts the groups by label and posts them to the
 * activity's handler, which shows them on the main thread.
 */
package com.nd.hilauncherdev.datamodel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

/**
 * Reads, off the main thread, which installed (not system) apps ask for which dangerous
 * permissions, and hands the groups to the screen's handler.
 */
final class AppPermissionLoadTask implements Runnable {

	private final AppPermissionActivity activity;

	AppPermissionLoadTask(AppPermissionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PackageManager pm = activity.getPackageManager();
		Map<String, AppPermissionAdapter.Group> groups = new LinkedHashMap<String, AppPermissionAdapter.Group>();
		for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
			ApplicationInfo app = info.applicationInfo;
			// requestedPermissions is null for a package that asks for nothing, so such packages
			// are skipped along with system apps.
			if (app == null || info.requestedPermissions == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				continue;
			}
			for (String name : info.requestedPermissions) {
				PermissionInfo permission;
				try {
					permission = pm.getPermissionInfo(name, 0);
				} catch (PackageManager.NameNotFoundException e) {
					// A requested permission that no installed package defines has no info and is
					// left out.
					continue;
				}
				// Only dangerous permissions form groups; normal and signature ones are dropped.
				if (permission.getProtection() != PermissionInfo.PROTECTION_DANGEROUS) {
					continue;
				}
				// Keyed by permission name, so an app asking for two dangerous permissions is
				// listed in both groups.
				AppPermissionAdapter.Group group = groups.get(name);
				if (group == null) {
					group = new AppPermissionAdapter.Group(permission.loadLabel(pm));
					groups.put(name, group);
				}
				group.apps.add(app);
			}
		}
		List<AppPermissionAdapter.Group> list = new ArrayList<AppPermissionAdapter.Group>(groups.values());
		// The sort is stable, so two groups with equal labels keep the order in which they were
		// first met.
		Collections.sort(list, new Comparator<AppPermissionAdapter.Group>() {
			@Override
			public int compare(AppPermissionAdapter.Group a, AppPermissionAdapter.Group b) {
				return a.title.toString().compareTo(b.title.toString());
			}
		});
		// Uses what 0, which the handler ignores.
		activity.handler.obtainMessage(0, list).sendToTarget();
	}
}
