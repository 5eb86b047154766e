/*
 * Wraps one SharedPreferences file behind static getters and setters. The file is opened by the
 * private constructor, which only getInstance calls. getInstance must therefore run once before
 * any static put or get, or prefs is still null. Each put commits at once.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.alarm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public final class MyBatterySettings {
    private static SharedPreferences prefs = null;
    private static MyBatterySettings instance = null;
    @SuppressWarnings("unused")
    private Context context = null;

    private MyBatterySettings(Context context) {
        this.context = context;
        // Mode 1 is used on SDK 8 and below. Newer levels get MODE_MULTI_PROCESS, so changes
        // written by another process are picked up.
        int i = 1;
        // MODE_MULTI_PROCESS 控制多进程交互
        if (Build.VERSION.SDK_INT > 8) {
            i = Context.MODE_MULTI_PROCESS;
        }
        prefs = context.getSharedPreferences(
                "mybattery_set", i);
    }

    /**
     * Keeps the application context so the singleton does not hold an activity; later calls ignore
     * their argument.
     */
    public static synchronized MyBatterySettings getInstance(Context c) {
        if (instance == null) {
            instance = new MyBatterySettings(c.getApplicationContext());
        }

        return instance;
    }

    public static void putInt(String key, int val) {
        // commit writes synchronously before returning.
        prefs.edit().putInt(key, val).commit();
    }

    public static void putLong(String key, long val) {
        prefs.edit().putLong(key, val).commit();
    }

    public static void putString(String key, String val) {
        prefs.edit().putString(key, val).commit();
    }

    public static void putBoolean(String key, boolean val) {
        prefs.edit().putBoolean(key, val).commit();
    }

    public static void putFloat(String key, float val) {
        prefs.edit().putFloat(key, val).commit();
    }

    public static int getInt(String key, int defVal) {
        return prefs.getInt(key, defVal);
    }

    public static long getLong(String key, long defVal) {
        return prefs.getLong(key, defVal);
    }

    public static String getString(String key, String defVal) {
        return prefs.getString(key, defVal);
    }

    public static boolean getBoolean(String key, boolean defVal) {
        return prefs.getBoolean(key, defVal);
    }

    /**
     * Unlike the other getters, this one takes no default and returns -1 when the key is absent.
     */
    public static float getFloat(String s) {
        return prefs.getFloat(s, -1f);
    }
}
