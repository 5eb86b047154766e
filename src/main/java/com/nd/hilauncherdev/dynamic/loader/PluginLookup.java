package com.nd.hilauncherdev.dynamic.loader;

import com.nd.hilauncherdev.dynamic.model.PluginConfig;
import com.nd.hilauncherdev.dynamic.plugin.PluginLoader;

/** Tells whether a file is a widget plugin, by the description it carries. */
public final class PluginLookup {
	public static PluginConfig findPlugin(String path) {
		return PluginLoader.loadConfig(path);
	}
}
