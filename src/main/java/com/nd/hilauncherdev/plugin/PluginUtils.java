package com.nd.hilauncherdev.plugin;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadHelper;

/**
 * The download of a widget plugin's package from the app server: its address is also the key the
 * running download is registered under.
 */
public final class PluginUtils {

	/** the place the download is asked from, as the app server counts it: a widget plugin */
	private static final int SOURCE_WIDGET_PLUGIN = 0;

	private PluginUtils() {
	}

	/** Key (the address) under which the download of the plugin package runs. */
	public static String getTaskKey(Context context, String packageName) {
		return DownloadHelper.getDownloadUrl(context, packageName, null, SOURCE_WIDGET_PLUGIN);
	}

	/** The address the plugin package is downloaded from (the upgrade receiver downloads it). */
	public static String getPluginLabel(Context context, String packageName) {
		return getTaskKey(context, packageName);
	}
}
