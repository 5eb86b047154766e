package com.nd.hilauncherdev.theme.storage;

import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;

import java.io.File;

/**
 * The folders where themes and theme modules are unpacked.
 */
public final class ThemeDirectories {

	private ThemeDirectories() {
	}

	public static String getThemeDir() {
		return LauncherContextHolder.THEME_DIR;
	}

	public static String getModuleDir() {
		return LauncherContextHolder.BASE_DIR;
	}

	/** The folder of an installed theme. */
	public static String getThemePath(String themeId) {
		return getThemeDir() + themeId.replace(" ", "_") + "/";
	}

	/** The folder of an installed module; a module key "a@b" is the folder a/b. */
	public static String getModulePath(String moduleKey, String moduleId) {
		return getModuleDir() + moduleKey.replace("@", "/") + "/" + moduleId.replace(" ", "_") + "/";
	}

	/** Temporary folder where theme files are unpacked before they are installed. */
	public static String getTempDir() {
		return getThemeDir() + ".temp/";
	}

	public static void create() {
		new File(getThemeDir()).mkdirs();
		new File(getModuleDir()).mkdirs();
	}
}
