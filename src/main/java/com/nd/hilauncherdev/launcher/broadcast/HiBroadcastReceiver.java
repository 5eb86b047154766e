/*
 * Defines no receiving logic of its own: subclasses implement onReceive, and the class mainly
 * collects action names. The upper-case constants are built at class load, most as PREFIX plus a
 * suffix. The lower-case fields are plain public statics shared across the process, so a value
 * assigned once is seen by every receiver and sender that reads it later.
 */
package com.nd.hilauncherdev.launcher.broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;

/**
 * Base of the launcher's dynamically registered receivers, and the home of the launcher's own
 * broadcast actions. The lower-case actions are read from the string resources by LauncherConfig
 * at start-up; the upper-case ones are fixed.
 */
public abstract class HiBroadcastReceiver extends BroadcastReceiver {

    /**
     * Common start of the launcher's own actions; ACTION_BADGE, for example, is this prefix
     * followed by "BADGE".
     */
    private static final String PREFIX = "com.nd.hilauncherdev.action.";

    public static final String ACTION_APP_HINT = PREFIX + "APP_HINT";
    public static final String ACTION_APP_HINT_COUNT = PREFIX + "APP_HINT_COUNT";
    /**
     * The one action here written out in full instead of built from PREFIX, so its value does not
     * follow the pattern of the others.
     */
    public static final String ACTION_APP_NAME_REFRESH = "nd.panda.action.internal.refresh.app.name";
    public static final String ACTION_APP_REFRESH = PREFIX + "APP_REFRESH";
    public static final String ACTION_ASYNC_ICON = PREFIX + "ASYNC_ICON";
    public static final String ACTION_BADGE = PREFIX + "BADGE";
    /**
     * Alias of the system action, so launcher code can name it alongside its own actions; the
     * broadcast itself comes from the platform.
     */
    public static final String ACTION_BATTERY_CHANGED = Intent.ACTION_BATTERY_CHANGED;
    public static final String ACTION_BATTERY_REFRESH = PREFIX + "BATTERY_REFRESH";
    public static final String ACTION_CALENDAR_REFRESH = PREFIX + "CALENDAR_REFRESH";
    public static final String ACTION_CLEAR_BADGE = PREFIX + "CLEAR_BADGE";
    public static final String ACTION_DATE_CHANGED = Intent.ACTION_DATE_CHANGED;
    public static final String ACTION_FOLDER_STYLE_CHANGED = PREFIX + "FOLDER_STYLE_CHANGED";
    public static final String ACTION_FOLDER_STYLE_REFRESH = PREFIX + "FOLDER_STYLE_REFRESH";
    public static final String ACTION_ICON_REFRESH = PREFIX + "ICON_REFRESH";
    public static final String ACTION_INVALIDATE = PREFIX + "INVALIDATE";
    public static final String ACTION_REFRESH_ALL = PREFIX + "REFRESH_ALL";
    public static final String ACTION_REFRESH_APP_ICON = PREFIX + "REFRESH_APP_ICON";
    public static final String ACTION_REFRESH_FOLDER_STYLE = PREFIX + "REFRESH_FOLDER_STYLE";
    public static final String ACTION_REFRESH_ICON = PREFIX + "REFRESH_ICON";
    /**
     * A separate action from ACTION_REFRESH_ICON: the strings differ, so a filter for one does not
     * receive the other.
     */
    public static final String ACTION_REFRESH_ICON_2 = PREFIX + "REFRESH_ICON_2";
    public static final String ACTION_REFRESH_MARK = PREFIX + "REFRESH_MARK";
    public static final String ACTION_REFRESH_POST = PREFIX + "REFRESH_POST";
    public static final String ACTION_REFRESH_THEME = PREFIX + "REFRESH_THEME";
    public static final String ACTION_REFRESH_WALLPAPER = PREFIX + "REFRESH_WALLPAPER";
    public static final String ACTION_REFRESH_WIDGET = PREFIX + "REFRESH_WIDGET";
    public static final String ACTION_SEARCH_ENGINE_CHANGE = PREFIX + "SEARCH_ENGINE_CHANGE";
    public static final String ACTION_SHORTCUT_ICON_REFRESH = PREFIX + "SHORTCUT_ICON_REFRESH";
    public static final String ACTION_SHOW_NUMBER = PREFIX + "SHOW_NUMBER";
    public static final String ACTION_SWAP_WALLPAPER_FINISHED = PREFIX + "SWAP_WALLPAPER_FINISHED";
    public static final String ACTION_THEME_REFRESH = PREFIX + "THEME_REFRESH";
    public static final String ACTION_WALLPAPER_STATE_CHANGED = PREFIX + "WALLPAPER_STATE_CHANGED";
    /** Same values as the string resources REFRESH_ICON_ACTION and SOFT_UPGRADE_ACTION. */
    public static final String REFRESH_ICON_ACTION = PREFIX + "REFRESH_ICON_ACTION";
    public static final String SOFT_UPGRADE_ACTION = PREFIX + "SOFT_UPGRADE_ACTION";

    /**
     * Null until assigned; comparing an intent's action with equals against one of these fields
     * simply fails to match while it is still null.
     */
    public static String appHintFilter;
    public static String appStoreHintFilter;
    public static String applyOldThemeAction;
    public static String changeFolderStyleAction;
    public static String dailyHotNewsChangeAction;
    /**
     * InstallShortcutReceiver accepts this action besides the public install action and skips its
     * confirmation step for it.
     */
    public static String internalInstallShortcutAction;
    public static String moveHomeAction;
    public static String refreshDynamicIconAction;
    /**
     * Starts at the fixed constant so it holds a usable action even before the resources are read;
     * a later assignment changes only this field, never REFRESH_ICON_ACTION.
     */
    public static String refreshIconAction = REFRESH_ICON_ACTION;
    public static String refreshSearchWidgetAction;
    public static String refreshSearchWidgetUiAction;
    /**
     * Same pattern as refreshIconAction, seeded from SOFT_UPGRADE_ACTION.
     */
    public static String softUpgradeAction = SOFT_UPGRADE_ACTION;
    public static String stopFlashSwapWallpaperAction;
}
