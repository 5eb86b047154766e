/*
 * Holds a fixed table of eight app component strings, filled once by the static initializer when
 * the class loads.
 */
package com.nd.hilauncherdev.launcher;

public final class DefaultAppComponents {
    public static String[] defaultAppComponents = new String[8];

    static {
        defaultAppComponents[0] = "com.android.email|com.android.email.activity.welcome";
        defaultAppComponents[1] = "com.android.calendar|com.android.calendar.calendaractivity";
        defaultAppComponents[2] = "com.android.camera|com.android.camera.gallerypicker";
        defaultAppComponents[3] = "com.android.camera|com.android.camera.camera";
        defaultAppComponents[4] = "com.android.vending|com.android.vending.assetbrowseractivity";
        defaultAppComponents[5] = "com.android.alarmclock|com.android.alarmclock.alarmclock";
        // Unlike the other entries, this one has only a package name and no vertical bar, so
        // splitting it on the bar yields one part.
        defaultAppComponents[6] = "com.baidu.BaiduMap";
        defaultAppComponents[7] = "com.android.settings|com.android.settings.settings";
    }
}
