package com.nd.hilauncherdev.theme.module;

public class ThemeResManager {

	private static ThemeResManager instance;

	public static synchronized ThemeResManager getInstance() {
		if (instance == null) {
			instance = new ThemeResManager();
		}
		return instance;
	}
}
