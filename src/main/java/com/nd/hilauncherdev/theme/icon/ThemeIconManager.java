package com.nd.hilauncherdev.theme.icon;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.parser.ComponentParser;

/**
 * The current theme's icons for apps.
 */
public class ThemeIconManager {

	private static ThemeIconManager instance;

	public static synchronized ThemeIconManager getInstance() {
		if (instance == null) {
			instance = new ThemeIconManager();
		}
		return instance;
	}

	/** The installed {package, activity} for "package|activity", or null. */
	public String[] findComponent(String component) {
		return ComponentParser.getInstance().parseComponents(component);
	}

	/** The current theme's icon file for the app of an intent uri, or null. */
	public static Object findThemeIcon(String intentUri) {
		String key = ComponentParser.getThemeKeyOfUri(intentUri);
		return key == null ? null : ThemeManager.getInstance().getCurrentTheme().getResourceLoader().findFile(key, "icons");
	}

	public static Drawable loadThemeIcon(Context context, String packageName) {
		return ThemeManager.getInstance().getCurrentTheme().getResourceLoader().getAppIcon(packageName, false);
	}
}
