package com.nd.hilauncherdev.launcher.config;

import android.content.Context;

import com.nd.hilauncherdev.launcher.config.prefs.CellLayoutPrefs;
import com.nd.hilauncherdev.launcher.preferences.LauncherPrefs;
import com.nd.hilauncherdev.launcher.wallpaper.WallpaperConfig;

/**
 * Stored switches of the home screen that other parts check: the workspace scroll of the dock's
 * scroll button, the theme-changed mark and the data-reset mark.
 */
public final class LauncherChecks {
    private static final String KEY_THEME_CHANGED = "theme_changed";
    private static final String KEY_RESET_DATA = "reset_data";

    private LauncherChecks() {
    }

    public static int getScreenCount(Context context) {
        return CellLayoutPrefs.getScreenCount();
    }

    public static boolean canScrollWallpaper(Context context) {
        return WallpaperConfig.isRolling(context) && DeviceUtil.isWallpaperScrollable(context);
    }

    public static void setThemeChanged(Context context, boolean changed) {
        LauncherPrefs.getBasePreferences().edit().putBoolean(KEY_THEME_CHANGED, changed).apply();
    }

    public static boolean shouldResetData(Context context) {
        return LauncherPrefs.getBasePreferences().getBoolean(KEY_RESET_DATA, false);
    }
}
