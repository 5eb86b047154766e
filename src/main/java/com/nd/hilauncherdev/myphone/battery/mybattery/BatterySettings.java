/*
 * Reads and writes battery settings in the shared preferences file "intelligent_set" through
 * static methods. The file is opened only in the private constructor, which getInstance runs once,
 * so getInstance must be called before any other method; the callbacks in this package do so right
 * before each write. Each setter commits at once and ignores the boolean that commit returns.
 * Getters return fixed defaults for missing keys, and two switches read as off whenever
 * LauncherHelper.isRestricted() is true.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.nd.hilauncherdev.datamodel.LauncherHelper;

public final class BatterySettings {
    /**
     * Created on the first getInstance; the Context passed then decides which preferences are
     * opened, and contexts passed later are not used.
     */
    private static BatterySettings instance = null;
    /**
     * Static, so every static accessor shares it; it stays null until the first getInstance call.
     */
    private static SharedPreferences preferences = null;

    private BatterySettings(Context context) {
        // MODE_MULTI_PROCESS exists only after API 8; older devices fall back to
        // MODE_WORLD_READABLE.
        BatterySettings.preferences = context.getSharedPreferences("intelligent_set", (Build.VERSION.SDK_INT > 8) ? Context.MODE_MULTI_PROCESS : Context.MODE_WORLD_READABLE);
    }

    public static int getInt(String key, int defValue) {
        return BatterySettings.preferences.getInt(key, defValue);
    }
    
    /**
     * 单例化这个类
     */
    public static synchronized BatterySettings getInstance(Context context) {
        // The method is synchronized, so concurrent first calls still create a single instance.
        if (BatterySettings.instance == null) {
            BatterySettings.instance = new BatterySettings(context);
        }
        return BatterySettings.instance;
    }

    public static String getString(String key) {
        // Returns null when the key has never been stored.
        return BatterySettings.preferences.getString(key, null);
    }

    public static void setLowhitValue(int value) {
        BatterySettings.preferences.edit().putInt("SettingLowhitValue", value).commit();
    }

    public static void putString(String key, String value) {
        BatterySettings.preferences.edit().putString(key, value).commit();
    }

    public static void putBoolean(String key, boolean value) {
        BatterySettings.preferences.edit().putBoolean(key, value).commit();
    }

    public static void setFullNotificationSwitch(final boolean enabled) {
        BatterySettings.preferences.edit().putBoolean("SettingBatteryFullNotificationSwitch", enabled).commit();
    }

    public static boolean isFullNotificationSwitch() {
        // Restricted mode forces false regardless of the stored value; otherwise a switch that was
        // never set reads as true.
        return LauncherHelper.isRestricted() ? false : BatterySettings.preferences.getBoolean("SettingBatteryFullNotificationSwitch", true);
    }

    public static String getLowhitVibrateAndRingTitle(Context context) {
        // Falls back to the localized analyze description when no title has been stored; the
        // context is needed only to load that default.
        return BatterySettings.preferences.getString("SettingLowhitVibrateAndRingTitle", context.getString(R.string.intelligence_setting_lowhit_scene_auto_set_analyze_des));
    }

    // 低电自动切换，切换默认模板的电量
    public static void setLowhitSwitchValue(int value) {
        BatterySettings.preferences.edit().putInt("LowhitSwitchValue", value).commit();
    }

    public static void setLockMemory(final boolean enabled) {
        BatterySettings.preferences.edit().putBoolean("LockMemory", enabled).commit();
    }

    public static boolean isLockMemory() {
        return BatterySettings.preferences.getBoolean("LockMemory", false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return BatterySettings.preferences.getBoolean(key, defValue);
    }

    // 设置低电切换模式
    public static void setLowhitSwitchMode(int value) {
        BatterySettings.preferences.edit().putInt("lowhitSwitchMode", value).commit();
    }

    public static void setLockWifi(final boolean enabled) {
        BatterySettings.preferences.edit().putBoolean("LockWifi", enabled).commit();
    }

    public static boolean isLockWifi() {
        return BatterySettings.preferences.getBoolean("LockWifi", false);
    }

    /**
     * 低电才提醒 默认打开
     */
    public static void setLowhit(final boolean enabled) {
        BatterySettings.preferences.edit().putBoolean("SettingLowhit", enabled).commit();
    }

    public static boolean isLowhit() {
        // Same rule as isFullNotificationSwitch: false while restricted, otherwise true until
        // setLowhit stores false.
        return LauncherHelper.isRestricted() ? false : BatterySettings.preferences.getBoolean("SettingLowhit", true);
    }

    public static String getLowhitValueText() {
        // Default threshold is 30, so an unset value shows as "30%".
        return new StringBuilder(String.valueOf(preferences.getInt("SettingLowhitValue", 30))).append("%").toString();
    }

    public static void setLowhitSwitch(final boolean enabled) {
        BatterySettings.preferences.edit().putBoolean("LowhitSwitch", enabled).commit();
    }

    public static boolean isLowhitSwitch() {
        return BatterySettings.preferences.getBoolean("LowhitSwitch", false);
    }

    public static String getLowhitSwitchValueText() {
        // Default is 20, so an unset value shows as "20%"; setLowhitSwitchValue stores the key
        // read here.
        return new StringBuilder(String.valueOf(preferences.getInt("LowhitSwitchValue", 20))).append("%").toString();
    }

    // 获取低电切换模式
    public static int getLowhitSwitchMode() {
        // Returns 1 until setLowhitSwitchMode stores another mode.
        return BatterySettings.preferences.getInt("lowhitSwitchMode", 1);
    }

}
