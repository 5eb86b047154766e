package com.nd.hilauncherdev.theme.parse.weather;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.theme.storage.ThemeDirectories;

import java.io.File;

/**
 * Keeps the weather widget skin (weather.nwa) that a theme brings, in the theme's folder.
 */
public final class WeatherThemeParser {

	private WeatherThemeParser() {
	}

	public static final String SKIN_FILE = "weather.nwa";

	/** Copies dir/weather.nwa into the theme's weather folder. */
	public static boolean importWeather(String dir, String themeId) {
		File skin = new File(dir, SKIN_FILE);
		if (!skin.isFile()) {
			return false;
		}
		String target = ThemeDirectories.getThemePath(themeId) + "weather/";
		new File(target).mkdirs();
		return FileUtil.copyFile(skin.getPath(), target + SKIN_FILE);
	}

	public static boolean parseWeatherSkin(String dir, String themeId) {
		return importWeather(dir, themeId);
	}
}
