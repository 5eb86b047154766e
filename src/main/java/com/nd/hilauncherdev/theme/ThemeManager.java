package com.nd.hilauncherdev.theme;

public class ThemeManager {

	private static ThemeManager instance;

	public static ThemeManager getInstance(android.content.Context context) {
		return getInstance();
	}

	public com.nd.hilauncherdev.theme.dao.ThemeDbBase getCurrentTheme() { return null; }
	public com.nd.hilauncherdev.theme.dao.ThemeDbBase getAppliedTheme() { return null; }
	public com.nd.hilauncherdev.theme.dao.ThemeDbBase findTheme(String id) { return null; }
	public com.nd.hilauncherdev.theme.model.ThemeInfo getThemeInfo(String id) { return null; }


	public static synchronized ThemeManager getInstance() {
		if (instance == null) {
			instance = new ThemeManager();
		}
		return instance;
	}
}
