package com.nd.hilauncherdev.theme.icon;

public class ThemeIconManager {

	private static ThemeIconManager instance;

	public static synchronized ThemeIconManager getInstance() {
		if (instance == null) {
			instance = new ThemeIconManager();
		}
		return instance;
	}
}
