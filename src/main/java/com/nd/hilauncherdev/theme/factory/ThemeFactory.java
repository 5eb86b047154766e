package com.nd.hilauncherdev.theme.factory;

import android.content.Context;

import com.nd.hilauncherdev.theme.manager.ThemeManager2;

/**
 * Answers what the launcher asks about the applied theme when it starts.
 */
public class ThemeFactory {

	private static final ThemeFactory INSTANCE = new ThemeFactory();

	public static ThemeFactory getInstance(Context context) {
		ThemeManager2.init(context);
		return INSTANCE;
	}

	public boolean isDefaultTheme() {
		return ThemeManager2.isDefaultTheme();
	}
}
