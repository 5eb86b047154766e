package com.nd.hilauncherdev.theme.parse.core;

public class ThemeParser {

	private static ThemeParser instance;

	public static synchronized ThemeParser getInstance() {
		if (instance == null) {
			instance = new ThemeParser();
		}
		return instance;
	}
}
