package com.nd.hilauncherdev.theme.module;

import java.util.List;

/**
 * Theme resources installed on their own: the modules.
 */
public class ThemeResManager {

	private static ThemeResManager instance;

	public static synchronized ThemeResManager getInstance() {
		if (instance == null) {
			instance = new ThemeResManager();
		}
		return instance;
	}

	public static List<ModuleInfo> getCustomThemes() {
		return ModuleManager.getInstance().getAllModules();
	}
}
