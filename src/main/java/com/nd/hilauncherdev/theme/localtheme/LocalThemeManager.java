package com.nd.hilauncherdev.theme.localtheme;

public class LocalThemeManager {

	private static LocalThemeManager instance;

	public static synchronized LocalThemeManager getInstance() {
		if (instance == null) {
			instance = new LocalThemeManager();
		}
		return instance;
	}
}
