package com.nd.hilauncherdev.theme.apply;

import com.nd.hilauncherdev.theme.dao.ThemeUtils;

/**
 * The broadcast that follows applying a theme.
 */
public final class ThemeApplyHelper {

	private ThemeApplyHelper() {
	}

	public static final String ACTION_THEME_APPLY = ThemeUtils.ACTION_APPLY_THEME;
}
