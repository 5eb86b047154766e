package com.nd.hilauncherdev.theme.store;

import com.nd.hilauncherdev.theme.dao.ThemeUtils;

/**
 * Broadcast actions about themes; the ones read from the resources are set when the launcher
 * starts.
 */
public final class ThemeActions {

	private ThemeActions() {
	}

	public static final String ACTION_APPLY_THEME = ThemeUtils.ACTION_APPLY_THEME;

	/** Sent when a theme file (apt) was installed, so theme lists reload. */
	public static final String ACTION_THEME_MAIN_APT_LIST_CHANGED_BROADCAST = ThemeUtils.ACTION_REFRESH_THEME_LIST;

	public static String currentThemeInfoAction;
	public static String askThemeAction;
	public static String pandaspaceInstallThemeAction;
	public static String launcherUiRefreshAction;
	public static String themeListRefreshAction;
}
