package com.nd.hilauncherdev.launcher.view.icon.cache;

import com.nd.hilauncherdev.kitset.util.FileUtil;

/**
 * Keeps the icons cached on storage in step with the themes.
 */
public final class IconCacheHelper {

	private IconCacheHelper() {
	}

	/** Deletes the icons cached for the theme, so that they are drawn again from it. */
	public static void removeThemeIcons(String themeId) {
		FileUtil.deleteDir(IconCacheUtils.getThemeCacheDir(themeId));
	}
}
