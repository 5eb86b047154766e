package com.nd.hilauncherdev.launcher.wallpaper;

import android.content.Context;

import com.nd.hilauncherdev.launcher.preferences.LauncherPrefs;

/**
 * Whether the wallpaper scrolls with the home screens, kept in the launcher's preferences.
 */
public final class WallpaperConfig {
    private static final String KEY_ROLLING = "wallpaper_rolling";

    private WallpaperConfig() {
    }

    public static void setRolling(Context context, boolean rolling) {
        LauncherPrefs.getBasePreferences().edit().putBoolean(KEY_ROLLING, rolling).apply();
    }

    public static boolean isRolling(Context context) {
        return LauncherPrefs.getBasePreferences().getBoolean(KEY_ROLLING, true);
    }
}
