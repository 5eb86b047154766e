/*
 * Picks the navigation text file in the app's private files directory: navigation.txt when
 * LauncherHelper reports Chinese, navigation_en.txt otherwise. Both paths are built once, when the
 * class loads.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.os.Environment;

import com.nd.hilauncherdev.datamodel.LauncherHelper;

public final class NavigationFiles {
    /**
     * Class initialisation needs LauncherHelper's context to be ready already.
     */
    private static final String navigationFile = Environment.getDataDirectory()
            + "/data/"
            + LauncherHelper.getContext().getPackageName()
            + "/files/navigation.txt";
    private static final String navigationFileEn = Environment.getDataDirectory()
            + "/data/"
            + LauncherHelper.getContext().getPackageName()
            + "/files/navigation_en.txt";

    public static String getNavigationFilePath() {
        return LauncherHelper.isChinese() ? navigationFile : navigationFileEn;
    }
}
