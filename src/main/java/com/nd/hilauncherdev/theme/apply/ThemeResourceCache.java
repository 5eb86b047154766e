package com.nd.hilauncherdev.theme.apply;

import com.nd.hilauncherdev.theme.ThemeManager;

/**
 * The applied theme as read last; cleared after a theme was applied so it is read again.
 */
public class ThemeResourceCache {

	private static ThemeResourceCache instance;

	public static synchronized ThemeResourceCache getInstance() {
		if (instance == null) {
			instance = new ThemeResourceCache();
		}
		return instance;
	}

	public void clear() {
		ThemeManager.getInstance().refreshCurrentTheme();
	}
}
