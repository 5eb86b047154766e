package com.nd.hilauncherdev.kitset.util;

import com.nd.hilauncherdev.datamodel.ContextHolder;

/**
 * Paths of the launcher's files.
 */
public final class PathUtil {

	public static String getDownloadDir() {
		return ContextHolder.getDownloadDir();
	}

	/** The default theme's resource file that theme plugins start from. */
	public static String getThemeResourcePath() {
		return ContextHolder.THEMES_DIR + "resource/default_theme.zip";
	}
}
