package com.nd.hilauncherdev.theme.store;

import com.nd.hilauncherdev.theme.dao.ThemeUtils;

/**
 * Broadcasts that tell about theme changes.
 */
public final class ThemeBroadcasts {

	private ThemeBroadcasts() {
	}

	/** A theme was applied: the broadcast that carries "applyScene" and "changeRolling" (ThemeApplier, ThemeController). */
	public static final String ACTION_THEME_APPLIED = ThemeUtils.ACTION_APPLY_THEME;

	public static final String THEME_REFRESH_ACTION = ThemeUtils.ACTION_REFRESH_THEME_LIST;
}
