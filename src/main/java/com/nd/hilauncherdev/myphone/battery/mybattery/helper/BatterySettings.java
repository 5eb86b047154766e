/*
 * Keeps one lazily created instance whose constructor opens a named SharedPreferences file and
 * stores it in a static field. Every get and put method is static and works on that shared field,
 * so getInstance must run once before any of them. Each put opens an editor and commits it
 * synchronously, and each get returns the caller's default when the key is absent.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public final class BatterySettings {
    private static SharedPreferences preferences;
    private static BatterySettings instance;
    private Context context;

    /**
     * Creates the instance from the application context on the first call and returns it on every
     * later call, where the context passed in is ignored.
     */
    public static synchronized BatterySettings getInstance(Context context) {
        BatterySettings batterySettings;
        synchronized (BatterySettings.class) {
            if (instance == null) {
                instance = new BatterySettings(context.getApplicationContext());
            }
            batterySettings = instance;
        }
        return batterySettings;
    }

    private BatterySettings(Context context) {
        this.context = context;
        // MODE_MULTI_PROCESS is only honoured above API 8; older releases fall back to
        // MODE_WORLD_READABLE. The instance assigns the static preferences used by every static accessor below.
        preferences = this.context.getSharedPreferences("mybattery_set", Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_WORLD_READABLE);
    }

    /**
     * Throws NullPointerException if called before getInstance has assigned preferences, and the
     * same holds for every accessor below.
     */
    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public static String getString(String key, String str1) {
        return preferences.getString(key, str1);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public static int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    public static void putLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    public static long getLong(String key, long value) {
        return preferences.getLong(key, value);
    }

    public static void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).commit();
    }

    /**
     * Unlike the other getters this takes no default and returns -1.0f for a missing key.
     */
    public static float getFloat(String key) {
        return preferences.getFloat(key, -1.0f);
    }
}
