/*
 * Defines the action strings that launcher shortcuts carry in their intents and that listeners
 * report through getAction, so ActionDispatcher can pair them by string equality. Most values are
 * the package name followed by a dot and an upper-case suffix. The ACTION_ fields near the end
 * either alias an earlier field, holding the very same String object, or add a new suffix. Only
 * launchAppAction takes its value from the platform instead.
 */
package com.nd.hilauncherdev.app;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

public final class LauncherActions {

    /**
     * Each suffix in this class is distinct, which keeps every action unique. Dispatch compares
     * whole strings, so a new action needs a suffix not already used here.
     */
    public static final String dockSwitch = AppContextHolder.PACKAGE_NAME + ".DOCK_SWITCH";

    public static final String iconMaskSwitch = AppContextHolder.PACKAGE_NAME + ".ICON_MASK_SWITCH";

    /**
     * ACTION_DESKTOP_SETTINGS refers to this same string, so both names reach the same listener.
     */
    public static final String homeSettings = AppContextHolder.PACKAGE_NAME + ".HOME_SETTINGS";

    public static final String screenPreview = AppContextHolder.PACKAGE_NAME + ".SCREEN_PREVIEW";

    public static final String notificationSwitch = AppContextHolder.PACKAGE_NAME + ".NOTIFICATION_SWITCH";

    public static final String notificationBar = AppContextHolder.PACKAGE_NAME + ".NOTIFICATION_BAR";

    public static final String drawerMyphone = AppContextHolder.PACKAGE_NAME + ".DRAWER_MYPHONE";

    public static final String transitionEffect = AppContextHolder.PACKAGE_NAME + ".TRANSITION_EFFECT";

    public static final String wallpaperScrollingSwitch = AppContextHolder.PACKAGE_NAME + ".WALLPAPER_SCROLLING_SWITCH";

    /**
     * ACTION_TOGGLE_DRAWER is the same value, so shortcuts built with either name are handled
     * alike.
     */
    public static final String openDrawer = AppContextHolder.PACKAGE_NAME + ".OPEN_DRAWER";

    public static final String checkBattery = AppContextHolder.PACKAGE_NAME + ".CHECK_BATTERY";

    public static final String settingClock = AppContextHolder.PACKAGE_NAME + ".SETTING_CLOCK";

    /**
     * SETTING_RING, SETTING_RING_MODE and SETTING_RING_MODE_TRI share a prefix yet stay three
     * separate actions, because matching needs the whole string to be equal.
     */
    public static final String settingRing = AppContextHolder.PACKAGE_NAME + ".SETTING_RING";

    public static final String appManage = AppContextHolder.PACKAGE_NAME + ".APP_MANAGE";

    public static final String settingSettingWhitespot = AppContextHolder.PACKAGE_NAME + ".SETTING_SETTING_WHITESPOT";

    public static final String settingAlarmClock = AppContextHolder.PACKAGE_NAME + ".SETTING_ALARM_CLOCK";

    public static final String settingWireless = AppContextHolder.PACKAGE_NAME + ".SETTING_WIRELESS";

    /**
     * Distinct from settingGps below; a listener for one never receives the other.
     */
    public static final String settingGpsSwitch = AppContextHolder.PACKAGE_NAME + ".SETTING_GPS_SWITCH";

    public static final String settingWifi = AppContextHolder.PACKAGE_NAME + ".SETTING_WIFI";

    /**
     * After the listener for this action runs, ActionDispatcher posts a DelayedBroadcast 1500 ms
     * later. That check ignores case, and ACTION_NETWORK_TOGGLE is this same string, so it
     * triggers the delay too.
     */
    public static final String settingConnData = AppContextHolder.PACKAGE_NAME + ".SETTING_CONN_DATA";

    public static final String settingGps = AppContextHolder.PACKAGE_NAME + ".SETTING_GPS";

    public static final String settingFlyMode = AppContextHolder.PACKAGE_NAME + ".SETTING_FLY_MODE";

    public static final String settingRingMode = AppContextHolder.PACKAGE_NAME + ".SETTING_RING_MODE";

    public static final String settingBrightness = AppContextHolder.PACKAGE_NAME + ".SETTING_BRIGHTNESS";

    public static final String settingOthers = AppContextHolder.PACKAGE_NAME + ".SETTING_OTHERS";

    public static final String settingAutorotate = AppContextHolder.PACKAGE_NAME + ".SETTING_AUTOROTATE";

    public static final String settingBluetooth = AppContextHolder.PACKAGE_NAME + ".SETTING_BLUETOOTH";

    public static final String settingAutolockscreen = AppContextHolder.PACKAGE_NAME + ".SETTING_AUTOLOCKSCREEN";

    public static final String settingAutoSync = AppContextHolder.PACKAGE_NAME + ".SETTING_AUTO_SYNC";

    public static final String settingLargeCapacity = AppContextHolder.PACKAGE_NAME + ".SETTING_LARGE_CAPACITY";

    public static final String settingTactilityReaction = AppContextHolder.PACKAGE_NAME + ".SETTING_TACTILITY_REACTION";

    public static final String settingMountSdcard = AppContextHolder.PACKAGE_NAME + ".SETTING_MOUNT_SDCARD";

    public static final String settingScreenOvertime = AppContextHolder.PACKAGE_NAME + ".SETTING_SCREEN_OVERTIME";

    public static final String settingWidgetOffscreen = AppContextHolder.PACKAGE_NAME + ".SETTING_WIDGET_OFFSCREEN";

    public static final String settingWidgetFlashlight = AppContextHolder.PACKAGE_NAME + ".SETTING_WIDGET_FLASHLIGHT";

    public static final String oneKeyPhoneNeed = AppContextHolder.PACKAGE_NAME + ".ONE_KEY_PHONE_NEED";

    public static final String oneKeyPhonePlay = AppContextHolder.PACKAGE_NAME + ".ONE_KEY_PHONE_PLAY";

    public static final String dailyFreshNews = AppContextHolder.PACKAGE_NAME + ".DAILY_FRESH_NEWS";

    public static final String appStore = AppContextHolder.PACKAGE_NAME + ".APP_STORE";

    public static final String openDesktopMenu = AppContextHolder.PACKAGE_NAME + ".OPEN_DESKTOP_MENU";

    public static final String settingOnlyRing = AppContextHolder.PACKAGE_NAME + ".SETTING_ONLY_RING";

    /**
     * The stored suffix reads ONLY_VIRBATION exactly as written. Listeners and shortcuts must use
     * this field rather than retyped text, or equality fails.
     */
    public static final String settingOnlyVibration = AppContextHolder.PACKAGE_NAME + ".SETTING_ONLY_VIRBATION";

    public static final String settingWifiOnekey = AppContextHolder.PACKAGE_NAME + ".SETTING_WIFI_ONEKEY";

    /**
     * ACTION_CLEAN_MEMORY aliases this value.
     */
    public static final String settingOnekeyClean = AppContextHolder.PACKAGE_NAME + ".SETTING_ONEKEY_CLEAN";

    public static final String settingRingModeTri = AppContextHolder.PACKAGE_NAME + ".SETTING_RING_MODE_TRI";

    /**
     * settingWidgetZxing aliases this scan action, not the SWITCH variant on the next field.
     */
    public static final String twoDimensionCodeScan = AppContextHolder.PACKAGE_NAME + ".TWO_DIMENSION_CODE_SCAN";

    public static final String twoDimensionCodeScanSwitch = AppContextHolder.PACKAGE_NAME + ".TWO_DIMENSION_CODE_SCAN_SWITCH";

    public static final String moveDeskItem = AppContextHolder.PACKAGE_NAME + ".MOVE_DESK_ITEM";

    public static final String refreshShortcutUi = AppContextHolder.PACKAGE_NAME + ".REFRESH_SHORTCUT_UI";

    /**
     * ACTION_SCENE_MODE aliases this value. ACTION_SCENE_SWITCH and sceneExitScene are separate
     * strings.
     */
    public static final String sceneModeUi = AppContextHolder.PACKAGE_NAME + ".SCENE_MODE_UI";

    public static final String sceneExitScene = AppContextHolder.PACKAGE_NAME + ".SCENE_EXIT_SCENE";

    public static final String anyShareShortcut = AppContextHolder.PACKAGE_NAME + ".ANY_SHARE_SHORTCUT";

    /**
     * Shutdown, reboot and screen capture are separate actions; ACTION_SCREENSHOT aliases only the
     * capture one.
     */
    public static final String oneKeyShutdown = AppContextHolder.PACKAGE_NAME + ".ONE_KEY_SHUTDOWN";
    public static final String oneKeyReboot = AppContextHolder.PACKAGE_NAME + ".ONE_KEY_REBOOT";
    public static final String oneKeyScreencapture = AppContextHolder.PACKAGE_NAME + ".ONE_KEY_SCREENCAPTURE";

    public static final String settingWidgetPetFloat = AppContextHolder.PACKAGE_NAME + ".SETTING_WIDGET_PET_FLOAT";
    public static final String aiTaobao = AppContextHolder.PACKAGE_NAME + ".AI_TAOBAO";
    public static final String baiduyixia = AppContextHolder.PACKAGE_NAME + ".BAIDUYIXIA";

    // The shortcut handler's names for the actions; the ones it shares with the lists above are
    // the same strings.
    public static final String ACTION_TOGGLE_DRAWER = openDrawer;
    /**
     * A new suffix that appears nowhere in the lists above.
     */
    public static final String ACTION_DOCK_SEARCH = AppContextHolder.PACKAGE_NAME + ".DOCK_SEARCH";
    public static final String ACTION_DESKTOP_SETTINGS = homeSettings;
    public static final String ACTION_NOTIFICATION_PANEL = notificationBar;
    /**
     * Suffix .SETTINGS differs from homeSettings' .HOME_SETTINGS, so this and
     * ACTION_DESKTOP_SETTINGS are different actions.
     */
    public static final String ACTION_SETTINGS = AppContextHolder.PACKAGE_NAME + ".SETTINGS";
    public static final String ACTION_RESOURCE_LIBRARY = AppContextHolder.PACKAGE_NAME + ".RESOURCE_LIBRARY";
    public static final String ACTION_SCENE_MODE = sceneModeUi;
    public static final String ACTION_THEME_SETTINGS = AppContextHolder.PACKAGE_NAME + ".THEME_SETTINGS";
    public static final String ACTION_QUICK_SEARCH = AppContextHolder.PACKAGE_NAME + ".QUICK_SEARCH";
    public static final String ACTION_MY_PHONE = drawerMyphone;
    public static final String ACTION_APP_RECOMMEND = AppContextHolder.PACKAGE_NAME + ".APP_RECOMMEND";
    public static final String ACTION_THEME_SHOP = AppContextHolder.PACKAGE_NAME + ".THEME_SHOP";
    public static final String ACTION_PERSONAL_CENTER = AppContextHolder.PACKAGE_NAME + ".PERSONAL_CENTER";
    public static final String ACTION_APP_MANAGER = appManage;
    public static final String ACTION_NOTIFICATION_PLAN = AppContextHolder.PACKAGE_NAME + ".NOTIFICATION_PLAN";
    public static final String ACTION_CLEAN_MEMORY = settingOnekeyClean;
    public static final String ACTION_NETWORK_TOGGLE = settingConnData;
    public static final String ACTION_DESKTOP_MENU = openDesktopMenu;
    /**
     * Like the other ACTION_ fields that use PACKAGE_NAME directly, this adds a new action rather
     * than naming an earlier one.
     */
    public static final String ACTION_SWITCH_TOGGLE = AppContextHolder.PACKAGE_NAME + ".SWITCH_TOGGLE";
    public static final String ACTION_GESTURE = AppContextHolder.PACKAGE_NAME + ".GESTURE";
    public static final String ACTION_FLOATING_WINDOW = AppContextHolder.PACKAGE_NAME + ".FLOATING_WINDOW";
    public static final String ACTION_SCENE_SWITCH = AppContextHolder.PACKAGE_NAME + ".SCENE_SWITCH";
    /** the launcher's own shortcut (item type 2026) in a scene's default items */
    public static final String ACTION_CUSTOM_SHORTCUT = AppContextHolder.PACKAGE_NAME + ".CUSTOM_SHORTCUT";
    public static final String ACTION_TOGGLE_PANEL = AppContextHolder.PACKAGE_NAME + ".TOGGLE_PANEL";
    public static final String ACTION_OPTIMIZE = AppContextHolder.PACKAGE_NAME + ".OPTIMIZE";
    public static final String ACTION_SPEEDUP = AppContextHolder.PACKAGE_NAME + ".SPEEDUP";
    public static final String ACTION_WIFI_HOTSPOT = AppContextHolder.PACKAGE_NAME + ".WIFI_HOTSPOT";
    /**
     * ACTION_RINGER_MODE is the three-way ring mode string, not settingRingMode.
     */
    public static final String ACTION_RINGER_MODE = settingRingModeTri;
    public static final String ACTION_NUMBER_GUARD = AppContextHolder.PACKAGE_NAME + ".NUMBER_GUARD";
    public static final String ACTION_ANYSHARE = anyShareShortcut;
    public static final String ACTION_SCREENSHOT = oneKeyScreencapture;
    public static final String ACTION_RECOMMEND_LINK = AppContextHolder.PACKAGE_NAME + ".RECOMMEND_LINK";
    public static final String ACTION_FEATURED_LINK = AppContextHolder.PACKAGE_NAME + ".FEATURED_LINK";
    public static final String settingWidgetZxing = twoDimensionCodeScan;
    public static final String settingShortcut = AppContextHolder.PACKAGE_NAME + ".SETTING_SHORTCUT";
    /**
     * Intent.ACTION_MAIN has no package prefix, so this is the one value here that does not start
     * with PACKAGE_NAME.
     */
    public static final String launchAppAction = android.content.Intent.ACTION_MAIN;
}
