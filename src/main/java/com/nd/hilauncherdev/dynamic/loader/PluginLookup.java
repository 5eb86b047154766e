package com.nd.hilauncherdev.dynamic.loader;

import com.nd.hilauncherdev.dynamic.model.PluginConfig;
import com.nd.hilauncherdev.dynamic.plugin.PluginLoader;

/**
 * Tells the launcher's plugin archives from plain apps: a plugin carries a client.xml (see
 * PluginLoader).
 */
public final class PluginLookup {

	private PluginLookup() {
	}

	/** The plugin's description; null if the archive is no plugin or can't be read. */
	public static PluginConfig findPlugin(String path) {
		return PluginLoader.loadConfig(path);
	}
}
