package com.nd.hilauncherdev.theme.cache;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.storage.ThemeDirectories;

/**
 * Theme data work that runs once after the launcher was upgraded from an older version.
 */
public class ThemeCacheCleaner {

	private static ThemeCacheCleaner instance;

	public static synchronized ThemeCacheCleaner getInstance() {
		if (instance == null) {
			instance = new ThemeCacheCleaner();
		}
		return instance;
	}

	/** Removes theme files left half unpacked. */
	public void cleanLocalThemeCache() {
		FileUtil.deleteDir(ThemeDirectories.getTempDir());
	}

	/** Makes the theme folders that newer versions keep their parts in. */
	public void importNavigationConfig() {
		ThemeDirectories.create();
	}

	/** Brings the theme database up to the tables this version uses. */
	public void migrateThemeData() {
		ThemeManager.init();
	}

	/** Removes the theme previews that older versions cached; they are made again when shown. */
	public void cleanThemeResources() {
		FileUtil.deleteDir(ThemeDirectories.getThemeDir() + ".preview/");
	}
}
