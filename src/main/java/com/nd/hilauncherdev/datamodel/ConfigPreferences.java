package com.nd.hilauncherdev.datamodel;

import com.nd.hilauncherdev.drawer.prefs.DrawerPrefs;

/**
 * The launcher's settings that other screens read.
 */
public final class ConfigPreferences {

	private static final ConfigPreferences instance = new ConfigPreferences();

	public static ConfigPreferences getInstance() {
		return instance;
	}

	/** The hidden applications ask for a password (the drawer's encryption setting). */
	public boolean isAppLockEnabled() {
		return DrawerPrefs.getInstance().isHideAppEncryptEnabled();
	}
}
