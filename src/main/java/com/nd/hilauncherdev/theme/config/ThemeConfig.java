package com.nd.hilauncherdev.theme.config;

public class ThemeConfig {

	public static ThemeConfig getInstance(android.content.Context context) {
		return new ThemeConfig();
	}
}
