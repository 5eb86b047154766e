package com.nd.hilauncherdev.theme.cache;

public class ThemeCacheCleaner {

	private static ThemeCacheCleaner instance;

	public static synchronized ThemeCacheCleaner getInstance() {
		if (instance == null) {
			instance = new ThemeCacheCleaner();
		}
		return instance;
	}
}
