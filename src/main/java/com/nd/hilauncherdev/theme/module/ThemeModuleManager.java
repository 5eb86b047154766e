package com.nd.hilauncherdev.theme.module;

public class ThemeModuleManager {

	private static ThemeModuleManager instance;

	public static synchronized ThemeModuleManager getInstance() {
		if (instance == null) {
			instance = new ThemeModuleManager();
		}
		return instance;
	}
}
