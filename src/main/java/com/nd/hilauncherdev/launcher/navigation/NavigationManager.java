/*
 * A singleton scheduled task that, each time it runs, has the launcher's navigation view refresh
 * its site details and then run its launcher-start handling. saveDisplayConfig stores the config
 * and recommend versions in preferences. It also marks the icon version as updated and deletes the
 * navigation file for the current language.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.store.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.launcher.support.ScheduledTask;

/**
 * 网址导航管理
 */
public final class NavigationManager implements ScheduledTask {

    private static NavigationManager instance = new NavigationManager();

    private NavigationManager() {
    }

    public static NavigationManager getInstance() {
        return instance;
    }

    public static void removeDefaultNavigation() {
    }

    public static void initNavigation() {
    }

    /**
     * Relies on LauncherHelper.getLauncher() and its navigation view existing whenever the
     * scheduler calls this method.
     */
    @Override
    public void execute(Context context) {
        LauncherHelper.getLauncher().getNavigationView().refreshSiteDetail();
        LauncherHelper.getLauncher().getNavigationView().onLauncherStart();
    }

    public static void saveDisplayConfig(int configVersion, int recommendVersion) {
        LauncherPrefs prefs = LauncherPrefs.getInstance();
        prefs.setNavigationVersion(configVersion);
        prefs.markNavigationIconVersionUpdated();
        prefs.setRecommendVersion(recommendVersion);
        FileUtil.deleteFile(NavigationFiles.getNavigationFilePath());
    }

    @Override
    public int getFrequency() {
        return 1;
    }
}
