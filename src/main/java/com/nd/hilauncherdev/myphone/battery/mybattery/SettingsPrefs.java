/*
 * Wraps the "intelligent_set" SharedPreferences file for battery settings behind static getters
 * and setters. The file handle is a static field assigned only in the private constructor.
 * getInstance must therefore run once before any static accessor, or the accessor throws on a null
 * prefs. Every setter writes with commit, which saves synchronously before returning. Two getters
 * return false whenever AppContextHolder.isRestricted() is true, whatever is stored.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

/**
 * 电池设置相关的 SharedPreferences
 */
public final class SettingsPrefs {

	private static SettingsPrefs instance;
	private static SharedPreferences prefs;

	/**
	 * Synchronized so two threads can't both build an instance. Later calls ignore their context
	 * and return the first instance.
	 */
	public static synchronized SettingsPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new SettingsPrefs(context);
		}
		return instance;
	}
	
	private SettingsPrefs(Context context) {
        // Above SDK 8 the file is opened with MODE_MULTI_PROCESS, which rereads it after another
        // process has written. Otherwise MODE_WORLD_READABLE is used.
        prefs = context.getSharedPreferences("intelligent_set", Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_WORLD_READABLE);
	}
	
    /**
     * 电池充满通知的开关
     */
	public static boolean isFullNotificationEnabled() {
        if(AppContextHolder.isRestricted()) {
            return false;
        }

		return prefs.getBoolean("SettingBatteryFullNotificationSwitch", true);
	}
	
	public static void setFullNotificationEnabled(boolean enabled) {
		prefs.edit().putBoolean("SettingBatteryFullNotificationSwitch", enabled).commit();
	}
	
    public static String getLowhitTitle(Context context) {
        return prefs.getString("SettingLowhitVibrateAndRingTitle", context.getString(R.string.battery_lowhit_intl_ring_and_vibrate));
    }
	
	public static boolean isMemoryLocked() {
		return prefs.getBoolean("LockMemory", false);
	}
	
	public static void setMemoryLocked(boolean locked) {
		prefs.edit().putBoolean("LockMemory", locked).commit();
	}
	
	public static boolean isWifiLocked() {
		return prefs.getBoolean("LockWifi", false);
	}
	
	public static void setWifiLocked(boolean locked) {
		prefs.edit().putBoolean("LockWifi", locked).commit();
	}
	
	public static boolean isLowhitEnabled() {
        if(AppContextHolder.isRestricted()) {
            return false;
        }

		return prefs.getBoolean("SettingLowhit", true);
	}
	
	public static void setLowhitEnabled(boolean enabled) {
		prefs.edit().putBoolean("SettingLowhit", enabled).commit();
	}
	
	public static String getLowhitValueText() {
		// Formats the stored integer as percent text, giving "30%" when nothing is stored.
		return new StringBuilder(String.valueOf(prefs.getInt("SettingLowhitValue", 30))).append("%").toString();
	}
	
	public static void setLowhitValue(int value) {
		prefs.edit().putInt("SettingLowhitValue", value).commit();
	}
	
    /**
     * 省电模式的开关
     */
	public static boolean isLowhitSwitchEnabled() {
		return prefs.getBoolean("LowhitSwitch", false);
	}
	
	public static void setLowhitSwitchEnabled(boolean enabled) {
		prefs.edit().putBoolean("LowhitSwitch", enabled).commit();
	}
	
	public static String getLowhitSwitchValueText() {
		// Defaults to 20, giving "20%". LowHitCallback writes this key through
		// setLowhitSwitchValue.
		return new StringBuilder(String.valueOf(prefs.getInt("LowhitSwitchValue", 20))).append("%").toString();
	}
	
	public static void setLowhitSwitchValue(int value) {
		prefs.edit().putInt("LowhitSwitchValue", value).commit();
	}
	
    /**
     * 省电模式执行的模式 id
     */
	public static int getLowhitSwitchMode() {
		return prefs.getInt("lowhitSwitchMode", 1);
	}
	
    public static void setLowhitSwitchMode(int modeId) {
        prefs.edit().putInt("lowhitSwitchMode", modeId).commit();
    }
    
    public static void putString(String key, String value) {
    	prefs.edit().putString(key, value).commit();
    }
    
    public static String getString(String key) {
    	// Returns null for a missing key.
    	return prefs.getString(key, null);
    }
    
    public static void putBoolean(String key, boolean value) {
    	prefs.edit().putBoolean(key, value).commit();
    }
    
    public static boolean getBoolean(String key, boolean defaultValue) {
    	return prefs.getBoolean(key, defaultValue);
    }
    
    public static int getInt(String key, int defaultValue) {
    	return prefs.getInt(key, defaultValue);
    }
}
