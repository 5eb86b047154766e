package com.nd.hilauncherdev.theme.config;

import com.nd.hilauncherdev.theme.module.ThemeCategories;

/**
 * The module kinds, as the shop's preferences name them.
 */
public final class ThemeTypeConfig {

	private ThemeTypeConfig() {
	}

	public static final String[][] THEME_TYPES = ThemeCategories.categories;
}
