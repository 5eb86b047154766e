package com.nd.hilauncherdev.theme.store;

import java.util.List;

/**
 * The installed themes that belong to no scene.
 */
public final class ThemeStoreLoader {

	private ThemeStoreLoader() {
	}

	public static List<ThemeExtraInfo> loadDefaultThemes() {
		return ThemeListLoader.loadThemes("-1", true);
	}
}
