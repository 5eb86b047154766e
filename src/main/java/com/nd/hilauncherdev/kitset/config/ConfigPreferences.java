package com.nd.hilauncherdev.kitset.config;

import com.nd.hilauncherdev.launcher.config.prefs.CellLayoutPrefs;

/**
 * Settings of the screens.
 */
public final class ConfigPreferences {

	private static final ConfigPreferences instance = new ConfigPreferences();

	public static ConfigPreferences getInstance() {
		return instance;
	}

	public int getDefaultScreen() {
		return CellLayoutPrefs.getDefaultScreen();
	}
}
