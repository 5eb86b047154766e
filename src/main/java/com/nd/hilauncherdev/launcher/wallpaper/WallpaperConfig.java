package com.nd.hilauncherdev.launcher.wallpaper;

import android.content.Context;

import com.nd.hilauncherdev.launcher.preferences.LauncherPrefs;

/**
 * Whether the wallpaper scrolls with the home screens, kept in the launcher's preferences.
 */
public final class WallpaperConfig {
    private static final String KEY_ROLLING = "wallpaper_rolling";
    private static final String KEY_CHANGING = "wallpaper_changing";

    private WallpaperConfig() {
    }

    public static void setRolling(Context context, boolean rolling) {
        LauncherPrefs.getBasePreferences().edit().putBoolean(KEY_ROLLING, rolling).apply();
    }

    public static boolean isRolling(Context context) {
        return LauncherPrefs.getBasePreferences().getBoolean(KEY_ROLLING, true);
    }

    /** Marks a wallpaper change handed to the wallpaper service as under way. */
    public static void setChanging(Context context, boolean changing) {
        LauncherPrefs.getBasePreferences().edit().putBoolean(KEY_CHANGING, changing).apply();
    }
}
