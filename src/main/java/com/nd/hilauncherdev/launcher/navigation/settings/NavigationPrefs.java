/*
 * Keeps navigation settings in the private "configsp" preference file through a lazily created
 * singleton. The constructor fills a static SharedPreferences field that every static getter and
 * setter reads. getInstance must therefore run once before any of them, or they throw
 * NullPointerException.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

public final class NavigationPrefs {

	private static NavigationPrefs instance;
	private static SharedPreferences preferences;
	
	private NavigationPrefs() {
		preferences = AppContextHolder.getContext().getSharedPreferences("configsp", Context.MODE_PRIVATE);
	}
	
	public synchronized static NavigationPrefs getInstance() {
		if (instance == null) {
			instance = new NavigationPrefs();
		}
		return instance;
	}

	public static boolean isBackPressEnabled() {
		// Defaults to true when the key has never been written.
		return preferences.getBoolean("settings_navigation_back_press", true);
	}
	
	public static void setBackPressEnabled(boolean enabled) {
		Editor e = preferences.edit();
		e.putBoolean("settings_navigation_back_press", enabled);
		// commit writes synchronously before returning.
		e.commit();
	}
	
	public static void setHotwordShown(boolean shown) {
		Editor e = preferences.edit();
		e.putBoolean("settings_navigation_layout_hotword_show", shown);
		e.commit();
	}
	
	public static void setSitesShown(boolean shown) {
		Editor e = preferences.edit();
		e.putBoolean("settings_navigation_layout_sites_show", shown);
		e.commit();
	}
	
}
