package com.nd.hilauncherdev.launcher.config;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.preferences.LauncherPrefs;

/**
 * Holds the application context, the running home screen and the launcher's edition values and
 * storage folders. LauncherConfig.init fills it at start-up.
 */
public final class LauncherContextHolder {

    private static Context context;
    private static BaseLauncher launcher;

    /** Storage folders; each ends with a separator. setBaseDir moves them all. */
    public static String BASE_DIR = Environment.getExternalStorageDirectory() + "/PandaHome2/";
    public static String DOWNLOAD_DIR = BASE_DIR + "download/";
    public static String THEME_DIR = BASE_DIR + "Themes/";
    public static String downloadDir = DOWNLOAD_DIR;

    /** Edition values read from the resources by LauncherConfig. */
    public static boolean is91Launcher;
    public static String launcherPkgName;
    public static String launcherPid;
    public static int launcherAppId;
    public static String launcherAppKey;
    public static String pid = "6";
    public static String defaultReferrer = "";
    public static String updateServer = "";
    /** The edition has a page left of the home screens (the navigation page). */
    public static boolean hasZeroView;

    /** Whether advanced (paid engine) themes can be applied. */
    public static boolean supportsAdvanced;
    public static boolean uiStyleEnabled;
    /** Set while the wallpaper is drawn by the launcher itself instead of the system. */
    public static boolean drawWallpaperInLauncher;

    /** Bitmaps the icon drawers paint under and over each icon, null when unused. */
    public static Bitmap backgroundBitmap;
    public static Bitmap backgroundMask;
    public static Bitmap overlayBitmap;

    private LauncherContextHolder() {
    }

    public static void initContext(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static void setLauncher(BaseLauncher baseLauncher) {
        launcher = baseLauncher;
    }

    public static BaseLauncher getLauncher() {
        return launcher;
    }

    public static boolean isLauncherReady() {
        return launcher != null && launcher.isReady();
    }

    public static void setBaseDir(String dir) {
        if (dir == null || dir.length() == 0) {
            return;
        }
        BASE_DIR = dir.endsWith("/") ? dir : dir + "/";
        DOWNLOAD_DIR = BASE_DIR + "download/";
        THEME_DIR = BASE_DIR + "Themes/";
        downloadDir = DOWNLOAD_DIR;
    }

    public static String getBaseDir() {
        return BASE_DIR;
    }

    public static Drawable loadDrawable(Context ctx, int resId) {
        return ctx.getResources().getDrawable(resId);
    }

    public static boolean isLandscape() {
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The simple home screen (no drawer, larger icons). */
    public static boolean isSimpleMode() {
        return false;
    }

    public static boolean canEditScreens(Context ctx) {
        return !isEditLocked();
    }

    public static boolean isEditLocked() {
        return launcher != null && LauncherPrefs.isLauncherLayoutLocked();
    }

    public static boolean isLargeDock() {
        return false;
    }

    public static boolean isSoftInputDisabled() {
        return false;
    }

    public static boolean isWallpaperFilterDisabled() {
        return false;
    }
}
