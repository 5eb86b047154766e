package com.nd.hilauncherdev.kitset.util;

import com.nd.hilauncherdev.launcher.Launcher;

public final class LauncherHelper2 {

    /**
     * A null launcher does nothing. The pending query is set before the uninstall is requested.
     */
    public static void notifyLauncherUpdate(Launcher launcher, String pkgName) {
        if (launcher != null) {
            launcher.setPendingQuery(pkgName);
            PackageUtils.uninstallApp(launcher, pkgName);
        }
    }
}
