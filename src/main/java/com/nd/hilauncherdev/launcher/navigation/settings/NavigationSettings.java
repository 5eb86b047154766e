/*
 * Singleton wrapper over the private configsp shared preferences that stores navigation options as
 * booleans. The constructor, run by the synchronized getInstance, assigns the static preferences
 * field, so the static setters and getter need getInstance to have been called at least once
 * first. Each setter writes one key and commits synchronously.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.LauncherHelper;

/**
 * 导航的配置
 */
public final class NavigationSettings {
    /** NavigationSettings的唯一实例 */
    private static NavigationSettings instance;
    /** SharedPreferences对象 */
    private static SharedPreferences prefs;

    private NavigationSettings() {
        prefs = LauncherHelper.getAppContext().getSharedPreferences("configsp", Context.MODE_PRIVATE);
    }

    /**
     * 获取唯一的NavigationSettings实例
     */
    public synchronized static NavigationSettings getInstance() {
        if (null != instance) {
            return instance;
        } else {
            instance = new NavigationSettings();
            return instance;
        }
    }

    /**
     * 设置是否允许返回前一页面
     */
    public static void setBackPress(final boolean value) {
        prefs.edit().putBoolean("settings_navigation_back_press", value).commit();
    }
    
    /**
     * 设置是否显示热词
     */
    public static void setHotwordShow(final boolean value) {
        prefs.edit().putBoolean("settings_navigation_layout_hotword_show", value).commit();
    }

    /**
     * 是否允许按返回键返回前一页面，默认允许
     */
    public static boolean isBackToNavigation() {
        // Returns true when the key has never been written, for example on first run before
        // setBackPress is called.
        return prefs.getBoolean("settings_navigation_back_press", true);
        
    }
    
    /**
     * 设置是否显示快捷网址开关
     */
    public static void setSitesShow(final boolean value){
        prefs.edit().putBoolean("settings_navigation_layout_sites_show", value).commit();
    }
}
