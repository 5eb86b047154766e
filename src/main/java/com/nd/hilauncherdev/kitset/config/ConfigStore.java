package com.nd.hilauncherdev.kitset.config;

import com.nd.hilauncherdev.launcher.preferences.LauncherPrefs;

/**
 * The launcher's stored configuration (see {@link LauncherPrefs}).
 */
public final class ConfigStore {

	private static final ConfigStore instance = new ConfigStore();

	public static ConfigStore getInstance() {
		return instance;
	}

	/** Version code of the launcher that wrote the configuration. */
	public int getVersionCode() {
		return LauncherPrefs.getVersionCode();
	}
}
