/*
 * A singleton over the application context that reads and writes the local-theme reminder flag in
 * ThemeManager2's preferences file. It passes theme-id changes on to ThemeManager2. init creates
 * the singleton and initializes ThemeManager2 with the same context.
 */
package com.nd.hilauncherdev.theme.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.theme.manager.ThemeManager2;

/**
 * The theme preferences ("config"): the applied theme's id and whether themes found on the
 * storage card are offered for import.
 */
public class ThemeSettings {

	private static final String KEY_REMIND_LOCAL_THEME = "remind_exist_local_theme";

	private static ThemeSettings instance;

	private final Context context;

	private ThemeSettings(Context context) {
		// The application context is kept because the instance lives in a static field; the given
		// context is the fallback when there is none.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * The first caller's context is used; contexts passed later are ignored.
	 */
	public static synchronized ThemeSettings getInstance(Context context) {
		if (instance == null) {
			instance = new ThemeSettings(context);
		}
		return instance;
	}

	public static void init(Context context) {
		getInstance(context);
		ThemeManager2.init(context);
	}

	public static void setCurrentThemeId(String themeId) {
		ThemeManager2.setThemeId(themeId);
	}

	public SharedPreferences getPrefs() {
		return context.getSharedPreferences(ThemeManager2.PREFS_NAME, Context.MODE_PRIVATE);
	}

	public boolean shouldRemindExistLocalTheme() {
		// The default is true, so the reminder stays on until false is written.
		return getPrefs().getBoolean(KEY_REMIND_LOCAL_THEME, true);
	}

	public void disableRemindExistLocalTheme() {
		// commit writes synchronously and blocks the caller until the write ends.
		getPrefs().edit().putBoolean(KEY_REMIND_LOCAL_THEME, false).commit();
	}
}
