package com.nd.hilauncherdev.dynamic.theme;

import android.content.Context;
import android.content.pm.PackageParser;

import com.nd.hilauncherdev.dynamic.PluginContext;

/**
 * Picks the theme of the host activity that shows a plugin activity: the theme the plugin's
 * manifest gives the activity (else its application), when it is a system theme the host can
 * resolve; otherwise a plain system theme.
 */
public final class ThemeResolver {

	public static int resolveThemeResId(Context context, String dexPath, String className) {
		PackageParser.Package p = PluginContext.getPluginPackage(dexPath).getParsedPackage();
		int theme = 0;
		if (p != null) {
			for (PackageParser.Activity activity : p.activities) {
				if (activity.info.name.equals(className))
					theme = activity.info.theme;
			}
			if (theme == 0 && p.applicationInfo != null)
				theme = p.applicationInfo.theme;
		}
		return (theme >>> 24) == 0x01 ? theme : android.R.style.Theme_NoTitleBar;
	}
}
