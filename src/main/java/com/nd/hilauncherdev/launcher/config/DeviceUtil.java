package com.nd.hilauncherdev.launcher.config;

import android.content.Context;
import android.database.Cursor;

import com.nd.hilauncherdev.app.db.AppDatabase;

import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.config.prefs.CellLayoutPrefs;
import com.nd.hilauncherdev.launcher.preferences.LauncherPrefs;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;

/**
 * What this device and its stored layout allow: the number of home screens, the grid's layout key,
 * the desktop lock, and the features that depend on the device.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /** Keeps the application context for the classes that read it before the launcher is up. */
    public static void init(Context context) {
        if (LauncherContextHolder.getContext() == null) {
            LauncherContextHolder.initContext(context);
        }
    }

    public static int getScreenCount(Context context) {
        return CellLayoutPrefs.getScreenCount();
    }

    public static void setScreenCount(Context context, int count) {
        CellLayoutPrefs.setScreenCount(count);
    }

    /** Screens the home screen is built with: the stored count, within the limit. */
    public static int getMaxScreens(Context context) {
        return Math.min(CellLayoutPrefs.getScreenCount(), ScreenViewGroup.maxScreens);
    }

    /** The stored grid preset (0: 4x4, 1: 4x5, 2: 5x5, 3: custom). */
    public static int getLayoutKey(Context context) {
        return LauncherPrefs.getBasePreferences().getInt("layout_key", 0);
    }

    public static void restoreLayoutKey(Context context, int key) {
        LauncherPrefs.getBasePreferences().edit().putInt("layout_key", key).apply();
    }

    /** Whether the drawer's app list was saved before: AppTable has rows (app.db also keeps the tool box, search history and recommended apps). */
    public static boolean hasAppData(Context context) {
        if (!context.getDatabasePath("app.db").exists()) {
            return false;
        }
        AppDatabase database = new AppDatabase(context);
        Cursor cursor = null;
        try {
            cursor = database.query("select _id from AppTable limit 1");
            return cursor.moveToFirst();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            database.close();
        }
    }

    public static boolean isDesktopLocked(Context launcher) {
        return LauncherPrefs.isLauncherLayoutLocked();
    }

    public static void setDesktopLocked(Context launcher, boolean locked) {
        LauncherPrefs.setLauncherLayoutLocked(locked);
    }

    public static boolean isDrawerSupported(Context context) {
        return true;
    }

    public static boolean isRollingWallpaperEnabled(Context context) {
        return true;
    }

    public static boolean isWallpaperScrollable(Context context) {
        return isRollingWallpaperEnabled(context);
    }

    /** Devices whose data reset keeps the app list in a separate file. */
    public static boolean isSpecialDevice(Context context) {
        return false;
    }

    /** Whether the hide-apps gesture is available. */
    public static boolean isSupported(BaseLauncher launcher) {
        return true;
    }

    public static boolean supportsEncryptFolder(Context context) {
        return true;
    }
}
