/*
 * Singleton daily task whose getFrequency reports 1 and which, when run, refreshes the launcher
 * navigation's site detail and then calls its start hook. saveSearchSettings stores new navigation
 * and recommend versions, marks the navigation icon version as updated and clears the navigation
 * cache directory.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.launcher.support.DailyTask;

public final class NavigationPlugin implements DailyTask {

    /**
     * Created eagerly at class load, so getInstance needs no locking and always returns this one
     * object.
     */
    private static NavigationPlugin instance = new NavigationPlugin();

    private NavigationPlugin() {
    }

    public static NavigationPlugin getInstance() {
        return instance;
    }

    @Override
    public int getFrequency() {
        return 1;
    }

    public static void saveSearchSettings(int navigationVersion,
            int recommendVersion) {
        LauncherSettings settings = LauncherSettings.getInstance();
        settings.setNavigationVersion(navigationVersion);
        settings.markNavigationIconVersionUpdated();
        settings.setRecommendVersion(recommendVersion);
        FileUtil.clearCache(NavigationFiles.getCacheDir());
    }

    @Override
    public void execute(Context context) {
        // Site detail is refreshed before onLauncherStart runs on the same navigation object.
        AppContextHolder.getLauncher().getNavigation().refreshSiteDetail();
        AppContextHolder.getLauncher().getNavigation().onLauncherStart();
    }

    public static void release() {
    }

    public static void reset() {
    }
}
