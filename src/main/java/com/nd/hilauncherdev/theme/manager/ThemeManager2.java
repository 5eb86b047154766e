package com.nd.hilauncherdev.theme.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.storage.ThemeDirectories;

/**
 * The id of the applied theme, kept in the "config" preferences under "themeId" ("0" is the
 * default theme), with what the launcher asks about it.
 */
public class ThemeManager2 {

	public static final String PREFS_NAME = "config";

	public static final String KEY_THEME_ID = "themeId";

	private static Context appContext;

	private static String currentThemeId = "0";

	private static String themePackage;

	private static ThemeManager2 instance;

	private ThemeManager2() {
	}

	public static synchronized ThemeManager2 getInstance(Context context) {
		init(context);
		if (instance == null) {
			instance = new ThemeManager2();
		}
		return instance;
	}

	/** Reads the applied theme's id. */
	public static synchronized void init(Context context) {
		if (context != null) {
			appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}
		if (appContext != null) {
			currentThemeId = prefs().getString(KEY_THEME_ID, "0");
		}
	}

	public static void initialize(Context context) {
		init(context);
	}

	public static void load(Context context) {
		init(context);
	}

	public static void loadTheme(Context context) {
		init(context);
	}

	/** Whether the preferences have been read. */
	public boolean isReady() {
		return appContext != null;
	}

	public void reload() {
		init(appContext);
	}

	private static SharedPreferences prefs() {
		return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getCurrentThemeId() {
		return currentThemeId;
	}

	/** Stores the id of the theme that is applied. */
	public static synchronized void setThemeId(String themeId) {
		currentThemeId = TextUtils.isEmpty(themeId) ? "0" : themeId;
		if (appContext != null) {
			prefs().edit().putString(KEY_THEME_ID, currentThemeId).commit();
		}
	}

	/** A theme packaged as an app that is in use, or null. */
	public static void setThemePackage(String packageName) {
		themePackage = packageName;
	}

	public static boolean isDefaultTheme() {
		return "0".equals(currentThemeId);
	}

	public static boolean isBuiltInStyle() {
		return isDefaultTheme();
	}

	public static boolean isCustomTheme() {
		return !isDefaultTheme();
	}

	public static boolean isThemeApplied() {
		return !isDefaultTheme();
	}

	public static boolean isThemeActive() {
		return !TextUtils.isEmpty(themePackage) || !isDefaultTheme();
	}

	/** The folder of the applied theme; empty for the default theme. */
	public static String getCurrentThemePath() {
		return isDefaultTheme() ? "" : ThemeDirectories.getThemePath(currentThemeId);
	}

	/** The icon mask that goes with the applied theme. */
	public static String getDefaultMaskId() {
		return currentThemeId;
	}

	/** The series the applied theme belongs to (its ID_FLAG). */
	public static String getCurrentSeriesId() {
		return ThemeManager.getInstance().getCurrentTheme().getIdFlag();
	}

	public static boolean hasThemeTransition() {
		return !isDefaultTheme() && !TextUtils.isEmpty(config("transition_effect"));
	}

	public static boolean isTextModeTheme() {
		return "1".equals(config("text_mode"));
	}

	public static boolean isThemeBackgroundEnabled() {
		return "1".equals(config("widget_background"));
	}

	private static String config(String key) {
		return isDefaultTheme() ? null : ThemeManager.getInstance().getCurrentTheme().getProperty(key);
	}
}
