package com.nd.hilauncherdev.theme.config;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.hilauncherdev.theme.manager.ThemeManager2;
import com.nd.hilauncherdev.theme.storage.ThemeDirectories;

import java.io.File;

/**
 * The saved theme choice: which theme is chosen, whether it has been applied (a theme on the
 * storage card waits until the card is there), and the intents that pick default apps.
 */
public class ThemeConfig {

	private static final String KEY_APPLIED = "theme_applied";

	/** The activity that picks the default app of a kind; set from the resources. */
	public static String themeAppSelectActivity;

	public static String BROWSER_THEME;
	public static String DIAL_THEME;
	public static String CONTACTS_THEME;
	public static String SMS_THEME;

	private static ThemeConfig instance;

	private final Context context;

	private ThemeConfig(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized ThemeConfig getInstance(Context context) {
		if (instance == null) {
			instance = new ThemeConfig(context);
		}
		ThemeManager2.init(context);
		return instance;
	}

	/** Builds the intents that open the pick-an-app activity for each kind. */
	public static void initConfig() {
		BROWSER_THEME = selectIntentUri("91launcher_type_browser");
		DIAL_THEME = selectIntentUri("91launcher_type_dial");
		CONTACTS_THEME = selectIntentUri("91launcher_type_contacts");
		SMS_THEME = selectIntentUri("91launcher_type_sms");
	}

	private static String selectIntentUri(String type) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		if (!TextUtils.isEmpty(themeAppSelectActivity)) {
			intent.setClassName(themeAppSelectActivity.substring(0, Math.max(0, themeAppSelectActivity.lastIndexOf('.'))),
					themeAppSelectActivity);
		}
		intent.putExtra("type", type);
		return intent.toUri(0);
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(ThemeManager2.PREFS_NAME, Context.MODE_PRIVATE);
	}

	public String getCurrentThemeId() {
		return ThemeManager2.getCurrentThemeId();
	}

	public String getThemeId() {
		return ThemeManager2.getCurrentThemeId();
	}

	/** The applied theme's folder name under the themes folder (its id). */
	public String getCurrentThemeName() {
		return ThemeManager2.getCurrentThemeId();
	}

	public boolean isDefaultTheme() {
		return ThemeManager2.isDefaultTheme();
	}

	/** Whether a theme other than the default is chosen. */
	public boolean isThemeActive() {
		return !ThemeManager2.isDefaultTheme();
	}

	/** Whether the chosen theme's files are there (the default theme always is). */
	public boolean isThemeReady() {
		return ThemeManager2.isDefaultTheme()
				|| new File(ThemeDirectories.getThemePath(ThemeManager2.getCurrentThemeId())).isDirectory();
	}

	/** Whether the chosen theme has been applied. */
	public boolean isApplied() {
		return ThemeManager2.isDefaultTheme() || prefs().getBoolean(KEY_APPLIED, true);
	}

	public void markThemeApplied() {
		prefs().edit().putBoolean(KEY_APPLIED, true).commit();
	}

}
