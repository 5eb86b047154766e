package com.nd.hilauncherdev.theme.icon;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.component.ComponentTable;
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

	public ComponentName toComponentName(String component) {
		return ComponentParser.getInstance().parseComponent(component);
	}

	/** The current theme's icon file for the app of an intent uri, or null. */
	public static Object findThemeIcon(String intentUri) {
		String key = ComponentParser.getThemeKeyOfUri(intentUri);
		return key == null ? null : ThemeManager.getInstance().getCurrentTheme().getResourceLoader().findFile(key, "icons");
	}

	/** The file of the picture that the theme lays over the app's icon ("key_hint"), or null. */
	public String getHintFilePath(Intent intent) {
		if (intent == null || intent.getComponent() == null) {
			return null;
		}
		String key = ComponentParser.toThemeKey(intent.getComponent().getClassName()) + "_hint";
		return ThemeManager.getInstance().getCurrentTheme().getResourceLoader().findFile(key, "icons");
	}

	/** Whether the intent starts one of the common system apps that themes give icons to. */
	public static boolean isSystemAppIntent(Intent intent) {
		if (intent == null || intent.getComponent() == null) {
			return false;
		}
		String component = (intent.getComponent().getPackageName() + "|" + intent.getComponent().getClassName()).toLowerCase();
		for (Object entry : ComponentTable.entries) {
			for (String candidate : (String[]) entry) {
				if (candidate.equals(component)) {
					return true;
				}
			}
		}
		return false;
	}

	public static Drawable loadThemeIcon(Context context, String packageName) {
		return ThemeManager.getInstance().getCurrentTheme().getResourceLoader().getAppIcon(packageName, false);
	}
}
