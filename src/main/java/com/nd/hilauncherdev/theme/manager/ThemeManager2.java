package com.nd.hilauncherdev.theme.manager;

public class ThemeManager2 {

	public static ThemeManager2 getInstance(android.content.Context context) {
		return new ThemeManager2();
	}
}
