package com.nd.hilauncherdev.theme.store;

import android.content.Context;

import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.dao.ThemeDbBase;

import java.io.File;
import java.util.List;

/**
 * Loads the applied theme and tells whether its files could be read (a theme on a storage card
 * that is out can't).
 */
public final class ThemeLoader {

	private static ThemeDbBase theme;

	private ThemeLoader() {
	}

	public static synchronized void init(Context context) {
		ThemeManager.getInstance().refreshCurrentTheme();
		theme = ThemeManager.getInstance().getCurrentTheme();
	}

	/** Whether the applied theme's folder was there when it was loaded. */
	public static synchronized boolean isLoaded() {
		return theme != null && (theme.isDefaultTheme() || new File(theme.getPath()).isDirectory());
	}

	public static synchronized ThemeDbBase getTheme() {
		return theme;
	}

	/** The installed themes of a scene ("-1": no scene). */
	public static List<ThemeExtraInfo> getThemes(String sceneId) {
		return ThemeListLoader.loadThemes(sceneId, false);
	}

	public static List<ThemeExtraInfo> getSceneThemes(String sceneId, boolean includeGifts) {
		return ThemeListLoader.loadThemes(sceneId, includeGifts);
	}
}
