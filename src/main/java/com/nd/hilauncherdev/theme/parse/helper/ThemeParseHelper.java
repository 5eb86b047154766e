package com.nd.hilauncherdev.theme.parse.helper;

import com.nd.hilauncherdev.theme.parse.core.ThemeParser;

/**
 * Reads a theme folder again: first its stored rows are forgotten, then the folder is stored anew.
 */
public final class ThemeParseHelper {

	private ThemeParseHelper() {
	}

	public static void parseTheme(String themeId) {
		ThemeParser.clearThemeCache(themeId);
	}

	public static void parseThemeDir(String dir, String themeId) {
		ThemeParser.parseTheme(dir, themeId);
	}
}
