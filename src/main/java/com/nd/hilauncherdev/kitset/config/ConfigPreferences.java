package com.nd.hilauncherdev.kitset.config;

import android.content.Context;

import com.nd.hilauncherdev.launcher.config.prefs.CellLayoutPrefs;

/**
 * Settings of the screens and the sharing text.
 */
public final class ConfigPreferences {

	private static final ConfigPreferences instance = new ConfigPreferences();

	public static ConfigPreferences getInstance() {
		return instance;
	}

	public int getDefaultScreen() {
		return CellLayoutPrefs.getDefaultScreen();
	}

	/** The text shared with a screenshot that the user wrote last, empty for the default one. */
	public static String getShareStatusText(Context context) {
		return context.getSharedPreferences("configsp", Context.MODE_PRIVATE).getString("share_status_text", "");
	}
}
