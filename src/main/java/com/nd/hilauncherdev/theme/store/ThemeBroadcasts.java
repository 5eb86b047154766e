package com.nd.hilauncherdev.theme.store;

import com.nd.hilauncherdev.theme.dao.ThemeUtils;

/**
 * Broadcasts that tell about theme changes.
 */
public final class ThemeBroadcasts {

	private ThemeBroadcasts() {
	}

	public static final String ACTION_THEME_APPLIED = ThemeUtils.ACTION_THEME_APPLIED;

	public static final String THEME_REFRESH_ACTION = ThemeUtils.ACTION_REFRESH_THEME_LIST;
}
