package com.nd.hilauncherdev.plugin;

import android.content.Context;

/**
 * Helpers for the apps that settings offer to install.
 */
public final class PluginUtil {

	/** The app store page of the package. */
	public static String getMarketUrl(Context context, String packageName) {
		return "market://details?id=" + packageName;
	}
}
