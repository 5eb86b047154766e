package com.nd.hilauncherdev.theme.dao;

import android.text.TextUtils;

import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.theme.storage.ThemeDirectories;

import java.io.File;

/**
 * Broadcast actions of the theme jobs and the names of theme files.
 */
public final class ThemeUtils {

	private ThemeUtils() {
	}

	/** Sent after a theme (or a module) was applied; the launcher reloads its look. */
	public static final String ACTION_APPLY_THEME = "com.nd.android.pandahome2.internal.theme.apply";
	public static final String THEME_APPLY_ACTION = ACTION_APPLY_THEME;
	/** Sent when applying has finished. */
	public static final String ACTION_THEME_APPLIED = "com.nd.android.pandahome2.internal.theme.applied";
	/** Sent when the applied theme or the set of installed themes changed. */
	public static final String ACTION_THEME_CHANGED = "com.nd.android.pandahome2.internal.theme.changed";
	/** Asks the local theme screens to reload their lists. */
	public static final String ACTION_REFRESH_THEME_LIST = "com.nd.android.pandahome2.internal.theme.list.refresh";
	public static final String ACTION_THEME_LIST_REFRESH = ACTION_REFRESH_THEME_LIST;
	public static final String ACTION_THEME_REFRESH = ACTION_REFRESH_THEME_LIST;
	/** Sent when a theme was deleted; extra "themeid". */
	public static final String ACTION_THEME_REMOVED = "com.nd.android.pandahome2.internal.theme.removed";
	public static final String ACTION_THEME_UNINSTALLED = ACTION_THEME_REMOVED;
	public static final String ACTION_SERIES_INSTALLED = "com.nd.android.pandahome2.internal.theme.series.installed";
	public static final String ACTION_SERIES_INSTALL_FAILED = "com.nd.android.pandahome2.internal.theme.series.install.fail";
	/** Asks the launcher to install a theme file (extra "path"). */
	public static final String ACTION_THEME_FILE_INSTALL = "com.nd.android.pandahome2.theme.file.install";

	/** Actions read from the resources when the launcher starts. */
	public static String intentCurrentThemeInfo;
	public static String actionAskTheme;
	public static String intentPandaspaceInstallTheme;
	public static String launcherUiRefreshAction;
	public static String intentThemeListRefresh;

	/** Type of a theme series. */
	public static final int TYPE_SERIES = 3;

	/** The thumbnail file of a theme in the list. */
	public static String getThumbnailName(String themeId, int type) {
		if (themeId == null) {
			return null;
		}
		String folder = ThemeDirectories.getThemePath(themeId);
		return folder + (type == TYPE_SERIES ? "series_thumb.jpg" : "thumb.jpg");
	}

	/** The thumbnail file of a module (moduleKey) of a theme, or of a theme when no key. */
	public static String getThumbPath(String themeId, String moduleKey) {
		if (TextUtils.isEmpty(moduleKey)) {
			return getThumbnailName(themeId, 0);
		}
		return ThemeDirectories.getModulePath(moduleKey, themeId) + "thumb.jpg";
	}

	/** Whether a wallpaper module has no picture. */
	public static boolean hasNoWallpaper(String themeId, String moduleKey) {
		if (!"wallpaper".equals(moduleKey)) {
			return false;
		}
		File dir = new File(ThemeDirectories.getModulePath(moduleKey, themeId));
		String[] files = dir.list();
		return files == null || files.length == 0;
	}

	/** A template theme has a type of its own or no folder with pictures. */
	public static boolean isTemplateTheme(int type, String themeId, String path) {
		return type == 4 || (!"0".equals(themeId) && !TextUtils.isEmpty(path) && !new File(path, "icons").exists());
	}

	/** The preview picture of a theme offered in the edit screen (order: which picture). */
	public static String getIconPath(String themeName, int order) {
		return LauncherContextHolder.THEME_DIR + ".preview/" + themeName + "_" + order + ".png";
	}

	/** Whether an offered theme still has to be downloaded: it isn't installed. */
	public static boolean needDownload(int order, String themeId, String extra) {
		return themeId != null && !"0".equals(themeId) && !new File(ThemeDirectories.getThemePath(themeId)).isDirectory();
	}

	/** Whether a module can be applied without a download: the default one or one unpacked. */
	public static boolean canApplyDirectly(String moduleId, String moduleKey) {
		return "0".equals(moduleId) || moduleKey == null
				|| new File(ThemeDirectories.getModulePath(moduleKey, moduleId)).isDirectory();
	}

	/** Download key of a theme version. */
	public static String buildThemeKey(String themeId, String version) {
		return themeId + "_" + (version == null ? "" : version);
	}

	/** Where a downloaded theme file is saved. */
	public static String buildSavePath(String themeId, String version) {
		return LauncherContextHolder.DOWNLOAD_DIR + buildThemeKey(themeId, version) + ".apt";
	}
}
