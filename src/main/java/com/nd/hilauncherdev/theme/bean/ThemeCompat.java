package com.nd.hilauncherdev.theme.bean;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.dao.ThemeDbBase;

/**
 * Themes made for another screen density.
 */
public final class ThemeCompat {

	private ThemeCompat() {
	}

	/** Whether the installed theme's pictures were made for a density other than this screen's. */
	public static boolean isScaleRequired(String themeId, String name, String version) {
		ThemeDbBase theme = ThemeManager.getInstance().findTheme(themeId);
		if (theme == null || theme.getBaseDensity() <= 0) {
			return false;
		}
		float density = AppContextHolder.getContext().getResources().getDisplayMetrics().density;
		return Math.abs(theme.getBaseDensity() - density) > 0.01f;
	}
}
