package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the other home screens installed, and checks that a stored intent still starts something
 * on this device.
 */
public final class IntentValidator {

	private IntentValidator() {
	}

	/** Whether an activity on this device answers the intent. */
	public static boolean isAvailable(Context context, Intent intent) {
		return intent != null && context.getPackageManager().resolveActivity(intent, 0) != null;
	}

	/**
	 * Every home screen but this one that publishes a favorites provider (the authority of one of
	 * its providers names its settings, as the launchers' own "*.settings" do).
	 */
	public static List getDeskItems(Context context) {
		List items = new ArrayList();
		PackageManager pm = context.getPackageManager();
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> homes = pm.queryIntentActivities(home, 0);
		List packages = new ArrayList();
		for (ResolveInfo info : homes) {
			String packageName = info.activityInfo.packageName;
			if (packageName.equals(context.getPackageName()) || packages.contains(packageName)) {
				continue;
			}
			packages.add(packageName);
			String authority = findFavoritesAuthority(pm, packageName);
			if (authority == null) {
				continue;
			}
			DeskItem item = new DeskItem();
			item.packageName = packageName;
			item.authority = authority;
			item.contentUri = Uri.parse("content://" + authority + "/favorites?notify=true");
			item.icon = info.loadIcon(pm);
			item.title = info.loadLabel(pm);
			items.add(item);
		}
		return items;
	}

	private static String findFavoritesAuthority(PackageManager pm, String packageName) {
		try {
			PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
			if (info.providers == null) {
				return null;
			}
			for (ProviderInfo provider : info.providers) {
				if (provider.authority == null) {
					continue;
				}
				for (String authority : provider.authority.split(";")) {
					if (authority.endsWith(".settings") || authority.contains("favorites")) {
						return authority;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}
}
