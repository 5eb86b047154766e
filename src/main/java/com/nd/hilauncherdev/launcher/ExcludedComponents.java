/*
 * Keeps one shared list of components in a single public static array, with no code of its own
 * that reads it.
 */
package com.nd.hilauncherdev.launcher;

/**
 * 组件列表，格式为“包名|类名”或包名
 * 
 */
public final class ExcludedComponents {
    /**
     * Entries mix both forms, and every class part is written in lowercase.
     */
    public static String[] blockedComponents = new String[] {
            "com.android.email|com.android.email.activity.welcome",
            "com.android.calendar|com.android.calendar.calendaractivity",
            "com.android.camera|com.android.camera.gallerypicker",
            "com.android.camera|com.android.camera.camera",
            "com.android.vending|com.android.vending.assetbrowseractivity",
            "com.android.alarmclock|com.android.alarmclock.alarmclock", "com.baidu.BaiduMap",
            "com.android.settings|com.android.settings.settings" };
}
