package com.nd.hilauncherdev.dynamic.plugin;

import android.content.Context;

/** Gives the (cached) view loader of a widget plugin file. */
public final class PluginViewFactory {
	public static PluginWidgetLoader getLoader(Context context, String dexPath) throws Exception {
		return PluginWidgetLoader.getInstance(context, dexPath);
	}
}
