package com.nd.hilauncherdev.launcher.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

/** How often the navigation panel was entered with the back key, kept for the usage report. */
public final class NavigationStats {

    private NavigationStats() {
    }

    public static void logEnterNavigation() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("navigation_stats", Context.MODE_PRIVATE);
        prefs.edit().putInt("enter_count", prefs.getInt("enter_count", 0) + 1).commit();
    }
}
