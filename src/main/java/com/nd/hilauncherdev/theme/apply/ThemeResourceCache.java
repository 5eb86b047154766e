package com.nd.hilauncherdev.theme.apply;

public class ThemeResourceCache {

	private static ThemeResourceCache instance;

	public static synchronized ThemeResourceCache getInstance() {
		if (instance == null) {
			instance = new ThemeResourceCache();
		}
		return instance;
	}
}
