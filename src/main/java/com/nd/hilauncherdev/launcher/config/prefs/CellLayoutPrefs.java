/*
 * Every accessor reopens the same private preferences file through openPreferences and reads or
 * writes one key, so nothing is cached in the class and each value is read back from the
 * preferences store on every call. Setters use apply, which updates the in-memory values at once
 * and writes to disk in the background.
 */
package com.nd.hilauncherdev.launcher.config.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;

/**
 * The home screen's stored layout values (default screen, screen count, screen add and remove
 * flags) and the times of the daily tasks, in one preferences file.
 */
public class CellLayoutPrefs {
    public static final String NAME = "launcher_prefs";

    private static final String KEY_DEFAULT_SCREEN = "default_screen";
    private static final String KEY_SCREEN_COUNT = "screen_count";
    private static final String KEY_REMOVE_EMPTY_SCREEN = "remove_empty_screen";
    private static final String KEY_DATA_TASK_TIME = "last_data_task_time";
    private static final String KEY_WIFI_TASK_TIME = "last_wifi_task_time";

    /**
     * The singleton instance holds no state; all accessors are static.
     */
    private static CellLayoutPrefs instance;

    protected CellLayoutPrefs() {
    }

    public static synchronized CellLayoutPrefs getInstance() {
        if (instance == null) {
            instance = new CellLayoutPrefs();
        }
        return instance;
    }

    /**
     * Needs LauncherContextHolder to hold a context first; before initContext has run, getContext
     * returns null and this call throws.
     */
    public static SharedPreferences openPreferences() {
        return LauncherContextHolder.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Values are written as they are set; kept for the callers that save explicitly. */
    public static void save() {
    }

    public static int getDefaultScreen() {
        // Falls back to ScreenViewGroup.defaultScreenIndex until a value is stored.
        return openPreferences().getInt(KEY_DEFAULT_SCREEN, ScreenViewGroup.defaultScreenIndex);
    }

    public static void setDefaultScreen(int screen) {
        openPreferences().edit().putInt(KEY_DEFAULT_SCREEN, screen).apply();
    }

    public static int getScreenCount() {
        // Same fallback for the count: defaultScreenCount when never stored.
        return openPreferences().getInt(KEY_SCREEN_COUNT, ScreenViewGroup.defaultScreenCount);
    }

    public static void setScreenCount(int count) {
        openPreferences().edit().putInt(KEY_SCREEN_COUNT, count).apply();
    }

    public static void setRemoveEmptyScreen(boolean remove) {
        openPreferences().edit().putBoolean(KEY_REMOVE_EMPTY_SCREEN, remove).apply();
    }

    public static boolean isRemoveEmptyScreenEnabled() {
        // False until setRemoveEmptyScreen stores a value.
        return openPreferences().getBoolean(KEY_REMOVE_EMPTY_SCREEN, false);
    }

    public static long getLastDataTaskTime() {
        // 0 when the task time was never stored.
        return openPreferences().getLong(KEY_DATA_TASK_TIME, 0L);
    }

    public static void setLastDataTaskTime(long time) {
        openPreferences().edit().putLong(KEY_DATA_TASK_TIME, time).apply();
    }

    public static long getLastWifiTaskTime() {
        return openPreferences().getLong(KEY_WIFI_TASK_TIME, 0L);
    }

    public static void setLastWifiTaskTime(long time) {
        openPreferences().edit().putLong(KEY_WIFI_TASK_TIME, time).apply();
    }
}
