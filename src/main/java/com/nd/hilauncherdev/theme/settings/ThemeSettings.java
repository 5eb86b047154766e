package com.nd.hilauncherdev.theme.settings;

public class ThemeSettings {

	public static ThemeSettings getInstance(android.content.Context context) {
		return new ThemeSettings();
	}
}
