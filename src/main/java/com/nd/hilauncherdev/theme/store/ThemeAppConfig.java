package com.nd.hilauncherdev.theme.store;

import com.nd.hilauncherdev.theme.config.ThemeConfig;

/**
 * The activity that picks the default app of a kind (browser, dialer, ...).
 */
public final class ThemeAppConfig {

	private ThemeAppConfig() {
	}

	public static String selectActivity;

	/** Builds the pick-an-app intents from selectActivity. */
	public static void initSelectActivity() {
		ThemeConfig.themeAppSelectActivity = selectActivity;
		ThemeConfig.initConfig();
	}
}
