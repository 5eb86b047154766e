/*
 * Gives static access to one shared preferences file, opened lazily by init and kept in the
 * protected static prefs field; every getter and setter goes through getBasePreferences, so the
 * file is opened on first use whatever the call order. Writes use apply, which updates memory at
 * once and writes to disk in the background. It also keeps a comma-separated history of the
 * version codes the launcher has run under, which tells a first run or an upgrade from a plain
 * restart.
 */
package com.nd.hilauncherdev.launcher.preferences;

import java.util.ArrayList;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.launcher.config.prefs.CellLayoutPrefs;

/**
 * The launcher's base preferences: the home screen's layout values of CellLayoutPrefs plus the
 * launch time, the dock cell size and the times of the background tasks. LauncherSettings adds
 * its own values on the same file.
 */
public class LauncherPrefs extends CellLayoutPrefs {

    protected static SharedPreferences prefs;
    private static LauncherPrefs instance;

    protected LauncherPrefs() {
    }

    /**
     * init runs first so the file is open even when the singleton already exists.
     */
    public static synchronized LauncherPrefs getInstance() {
        init();
        if (instance == null) {
            instance = new LauncherPrefs();
        }
        return instance;
    }

    /** Opens the preferences file once. */
    public static synchronized void init() {
        if (prefs == null) {
            prefs = openPreferences();
        }
    }

    public static void load() {
        init();
    }

    public static SharedPreferences getBasePreferences() {
        init();
        return prefs;
    }

    public static void commitChanges() {
    }

    /**
     * Read from the package manager on each call; any failure yields 0.
     */
    public static int getVersionCode() {
        try {
            return LauncherContextHolder.getContext().getPackageManager()
                    .getPackageInfo(LauncherContextHolder.getContext().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Records the running version in the version history; true when it differs from the last
     * recorded one (a new install or an upgrade), whose version becomes the setup version.
     */
    public static boolean recordVersion() {
        final int version = getVersionCode();
        final ArrayList history = getVersionHistory();
        // The same version as the last entry means an ordinary restart, and nothing is written.
        if (!history.isEmpty() && ((Integer) history.get(history.size() - 1)).intValue() == version) {
            return false;
        }
        final SharedPreferences.Editor editor = getBasePreferences().edit();
        // Worked example: history "10,12" and running 13 stores setup_version 12 and history
        // "10,12,13"; on a first run the history is empty, so setup_version becomes -1 and the
        // history "13".
        editor.putInt("setup_version", history.isEmpty() ? -1 : ((Integer) history.get(history.size() - 1)).intValue());
        history.add(Integer.valueOf(version));
        StringBuilder text = new StringBuilder();
        for (Object code : history) {
            // Commas go only between entries, so the stored text never starts or ends with one.
            text.append(text.length() == 0 ? "" : ",").append(code);
        }
        // Both values go out in one apply, so they change together.
        editor.putString("version_history", text.toString()).apply();
        return true;
    }

    /** The version codes the launcher has run with, oldest first. */
    public static ArrayList getVersionHistory() {
        final ArrayList history = new ArrayList();
        final String text = getBasePreferences().getString("version_history", "");
        // Splitting the empty default yields a single empty piece, which the length check skips,
        // so a fresh file gives an empty list.
        for (String code : text.split(",")) {
            if (code.length() > 0) {
                history.add(Integer.valueOf(code));
            }
        }
        return history;
    }

    /** The version that ran before the current one, or -1. */
    public static int getSetupVersion() {
        return getBasePreferences().getInt("setup_version", -1);
    }

    public static long getLastNormalExitTime() {
        // 0 when no exit time was stored.
        return getBasePreferences().getLong("last_normal_exit", 0L);
    }

    public static void setLastNormalExitTime(long time) {
        getBasePreferences().edit().putLong("last_normal_exit", time).apply();
    }

    public static void setLaunchTime(long time) {
        getBasePreferences().edit().putLong("launch_time", time).apply();
    }

    public static long getPushTimestamp() {
        return getBasePreferences().getLong("push_timestamp", 0L);
    }

    /**
     * This and isAutoRemoveEmptyScreen read the same CellLayoutPrefs setting.
     */
    public static boolean shouldRemoveEmptyScreen() {
        return isRemoveEmptyScreenEnabled();
    }

    public static boolean isAutoRemoveEmptyScreen() {
        return isRemoveEmptyScreenEnabled();
    }

    public static void setAutoRemoveEmptyScreen(boolean remove) {
        setRemoveEmptyScreen(remove);
    }

    public static void resetDefaultScreen() {
        // Removing the key makes the next read return its default value.
        getBasePreferences().edit().remove("default_screen").apply();
    }

    public static boolean isLauncherLayoutLocked() {
        return getBasePreferences().getBoolean("layout_locked", false);
    }

    public static void setLauncherLayoutLocked(boolean lock) {
        getBasePreferences().edit().putBoolean("layout_locked", lock).apply();
    }

    /**
     * Same stored flag as setLauncherLayoutLocked.
     */
    public static void setScreenLock(boolean lock) {
        setLauncherLayoutLocked(lock);
    }

    public static int getDockbarCellWidth() {
        // 0 when no dock cell width was stored yet; the height getter below works the same way.
        return getBasePreferences().getInt("dockbar_cell_width", 0);
    }

    public static void setDockbarCellWidth(int width) {
        getBasePreferences().edit().putInt("dockbar_cell_width", width).apply();
    }

    public static int getDockbarCellHeight() {
        return getBasePreferences().getInt("dockbar_cell_height", 0);
    }

    public static void setDockbarCellHeight(int height) {
        getBasePreferences().edit().putInt("dockbar_cell_height", height).apply();
    }
}
