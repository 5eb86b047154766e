/*
 * Defines action strings, each built by appending a dot and a fixed upper-case suffix to
 * LauncherConstants.ACTION_PREFIX. The class holds only public static final fields. They are set
 * once when the class is first initialized, and other classes read them directly;
 * DelayedBroadcast, for one, uses refreshShortcutUiAction as the action of the Intent it
 * broadcasts. No two suffixes repeat, so each field names a distinct action.
 */
package com.nd.hilauncherdev.app;

import com.nd.hilauncherdev.datamodel.LauncherConstants;

/**
 * Declares no constructor and no methods, so it acts only as a namespace, and callers reach the
 * fields through the class name.
 */
public final class SettingKeys {

    /**
     * Each value is the shared prefix plus its own suffix; this one, for example, is the prefix
     * followed by .DOCK_SWITCH. Android matches intent actions by exact string equality, so a
     * sender and a receiver meet only when both use the same field's value, and editing a suffix
     * changes the action that every existing receiver must listen for.
     */
    public static final String dockSwitchAction = LauncherConstants.ACTION_PREFIX + ".DOCK_SWITCH";
    //图标选择Action
    public static final String iconMaskSwitchAction = LauncherConstants.ACTION_PREFIX + ".ICON_MASK_SWITCH";
    public static final String homeSettingsAction = LauncherConstants.ACTION_PREFIX + ".HOME_SETTINGS";
    public static final String screenPreviewAction = LauncherConstants.ACTION_PREFIX + ".SCREEN_PREVIEW";
    public static final String notificationSwitchAction = LauncherConstants.ACTION_PREFIX + ".NOTIFICATION_SWITCH";
    public static final String notificationBarAction = LauncherConstants.ACTION_PREFIX + ".NOTIFICATION_BAR";
    public static final String drawerMyphoneAction = LauncherConstants.ACTION_PREFIX + ".DRAWER_MYPHONE";
    public static final String transitionEffectAction = LauncherConstants.ACTION_PREFIX + ".TRANSITION_EFFECT";
    public static final String wallpaperScrollingSwitchAction = LauncherConstants.ACTION_PREFIX + ".WALLPAPER_SCROLLING_SWITCH";
    public static final String openDrawerAction = LauncherConstants.ACTION_PREFIX + ".OPEN_DRAWER";
    /**
     * Every field is built from the one prefix, so changing ACTION_PREFIX changes all of these
     * values together, and receivers registered with the old strings stop matching.
     */
    public static final String checkBatteryAction = LauncherConstants.ACTION_PREFIX + ".CHECK_BATTERY";
    public static final String settingClockAction = LauncherConstants.ACTION_PREFIX + ".SETTING_CLOCK";
    /**
     * settingRingAction, settingRingModeAction and the three-way ring mode action all start with
     * SETTING_RING. Because matching is exact, a filter registered for one of them never receives
     * the others.
     */
    public static final String settingRingAction = LauncherConstants.ACTION_PREFIX + ".SETTING_RING";
    //应用管理
    public static final String appManageAction = LauncherConstants.ACTION_PREFIX + ".APP_MANAGE";
    /**
     * Field names do not always mirror their suffixes letter for letter, so take the string from
     * the field rather than rebuilding it from the field name.
     */
    public static final String settingWhitespotAction = LauncherConstants.ACTION_PREFIX + ".SETTING_SETTING_WHITESPOT";
    public static final String settingAlarmClockAction = LauncherConstants.ACTION_PREFIX + ".SETTING_ALARM_CLOCK";
    /**
     * Likewise, settingWifiAction (SETTING_WIFI) and the one-key wifi action (SETTING_WIFI_ONEKEY)
     * are separate actions despite their shared start.
     */
    public static final String settingWifiAction = LauncherConstants.ACTION_PREFIX + ".SETTING_WIFI";
    public static final String settingConnDataAction = LauncherConstants.ACTION_PREFIX + ".SETTING_CONN_DATA";
    public static final String settingGpsAction = LauncherConstants.ACTION_PREFIX + ".SETTING_GPS";
    public static final String settingFlyModeAction = LauncherConstants.ACTION_PREFIX + ".SETTING_FLY_MODE";
    public static final String settingRingModeAction = LauncherConstants.ACTION_PREFIX + ".SETTING_RING_MODE";

    /**
     * A new action needs a suffix of its own; reusing one already listed would give two fields the
     * same value, and receivers could not tell which was meant.
     */
    public static final String settingBrightnessAction = LauncherConstants.ACTION_PREFIX + ".SETTING_BRIGHTNESS";
    public static final String settingOthersAction = LauncherConstants.ACTION_PREFIX + ".SETTING_OTHERS";
    public static final String settingAutorotateAction = LauncherConstants.ACTION_PREFIX + ".SETTING_AUTOROTATE";
    public static final String settingBluetoothAction = LauncherConstants.ACTION_PREFIX + ".SETTING_BLUETOOTH";
    public static final String settingAutolockscreenAction = LauncherConstants.ACTION_PREFIX + ".SETTING_AUTOLOCKSCREEN";
    public static final String settingAutoSyncAction = LauncherConstants.ACTION_PREFIX + ".SETTING_AUTO_SYNC";
    public static final String settingLargeCapacityAction = LauncherConstants.ACTION_PREFIX + ".SETTING_LARGE_CAPACITY";
    public static final String settingTactilityReactionAction = LauncherConstants.ACTION_PREFIX + ".SETTING_TACTILITY_REACTION";
    public static final String settingMountSdcardAction = LauncherConstants.ACTION_PREFIX + ".SETTING_MOUNT_SDCARD";
    public static final String settingScreenOvertimeAction = LauncherConstants.ACTION_PREFIX + ".SETTING_SCREEN_OVERTIME";
    public static final String settingWidgetOffscreenAction = LauncherConstants.ACTION_PREFIX + ".SETTING_WIDGET_OFFSCREEN";
    public static final String settingWidgetFlashlightAction = LauncherConstants.ACTION_PREFIX + ".SETTING_WIDGET_FLASHLIGHT";
    public static final String oneKeyPhoneNeedAction = LauncherConstants.ACTION_PREFIX + ".ONE_KEY_PHONE_NEED";
    public static final String oneKeyPhonePlayAction = LauncherConstants.ACTION_PREFIX + ".ONE_KEY_PHONE_PLAY";
    public static final String dailyFreshNewsAction = LauncherConstants.ACTION_PREFIX + ".DAILY_FRESH_NEWS";
    public static final String appStoreAction = LauncherConstants.ACTION_PREFIX + ".APP_STORE";
    public static final String openDesktopMenuAction = LauncherConstants.ACTION_PREFIX + ".OPEN_DESKTOP_MENU";
    //仅铃声
    public static final String settingOnlyRingAction = LauncherConstants.ACTION_PREFIX + ".SETTING_ONLY_RING";
    //仅震动
    public static final String settingOnlyVibrationAction = LauncherConstants.ACTION_PREFIX + ".SETTING_ONLY_VIRBATION";
    //配置wifi
    public static final String settingWifiOnekeyAction = LauncherConstants.ACTION_PREFIX + ".SETTING_WIFI_ONEKEY";
    //一键清理
    public static final String settingOnekeyCleanAction = LauncherConstants.ACTION_PREFIX + ".SETTING_ONEKEY_CLEAN";
    //声音切换 有 铃声 震动 静音 三种
    public static final String settingRingModeTriAction = LauncherConstants.ACTION_PREFIX + ".SETTING_RING_MODE_TRI";

    //二维码扫描
    public static final String twoDimensionCodeScanAction = LauncherConstants.ACTION_PREFIX + ".TWO_DIMENSION_CODE_SCAN";
    //二维码扫描开关
    public static final String twoDimensionCodeScanSwitchAction = LauncherConstants.ACTION_PREFIX + ".TWO_DIMENSION_CODE_SCAN_SWITCH";

    //移动Desk项目
    public static final String moveDeskItemAction = LauncherConstants.ACTION_PREFIX + ".MOVE_DESK_ITEM";
    //通过Action 刷新桌面Ui
    public static final String refreshShortcutUiAction = LauncherConstants.ACTION_PREFIX + ".REFRESH_SHORTCUT_UI";
    //场景模式UI
    public static final String sceneModeUiAction = LauncherConstants.ACTION_PREFIX + ".SCENE_MODE_UI";
    //退出场景模式
    public static final String sceneExitSceneAction = LauncherConstants.ACTION_PREFIX + ".SCENE_EXIT_SCENE";
    //Any分享快捷方式
    public static final String anyShareShortcutAction = LauncherConstants.ACTION_PREFIX + ".ANY_SHARE_SHORTCUT";
    //一键关机
    public static final String oneKeyShutdownAction = LauncherConstants.ACTION_PREFIX + ".ONE_KEY_SHUTDOWN";
    //一键重启
    public static final String oneKeyRebootAction = LauncherConstants.ACTION_PREFIX + ".ONE_KEY_REBOOT";
    //一键截屏
    public static final String oneKeyScreencaptureAction = LauncherConstants.ACTION_PREFIX + ".ONE_KEY_SCREENCAPTURE";
    //宠物漂移开关
    public static final String settingWidgetPetFloatAction = LauncherConstants.ACTION_PREFIX + ".SETTING_WIDGET_PET_FLOAT";

}
