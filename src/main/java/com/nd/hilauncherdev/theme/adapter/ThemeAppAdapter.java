package com.nd.hilauncherdev.theme.adapter;

public class ThemeAppAdapter {

	private static ThemeAppAdapter instance;

	public static synchronized ThemeAppAdapter getInstance() {
		if (instance == null) {
			instance = new ThemeAppAdapter();
		}
		return instance;
	}
}
