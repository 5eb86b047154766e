/*
 * Checks whether a newer navigation plugin is published and, if so, asks the loaded plugin view to
 * upgrade itself. It stops early when there is no distribution info or when the published version
 * is not above the installed jar's version. Otherwise it resolves a download URL and a Wi-Fi-only
 * flag, then calls upgradePlugin(String, int, boolean) on the plugin view by reflection.
 * Reflection failures are printed and swallowed.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.myphone.common.PluginUtils;
import com.nd.hilauncherdev.myphone.distribute.DistributeInfo;
import com.nd.hilauncherdev.myphone.distribute.DistributeUpdater;

final class PluginUpgradeTask implements Runnable {

    final NavigationView view;

    PluginUpgradeTask(NavigationView navigationView) {
        this.view = navigationView;
    }

    @Override
    public final void run() {
        DistributeInfo info = DistributeUpdater.getInstance().getDistributeInfo("com.nd.hilauncherdev.plugin.navigation");
        if (info == null) {
            return;
        }

        int local = PluginUtils.getPluginVersion(view.getContext(), ContextHolder.PLUGIN_DIR + "com.nd.hilauncherdev.plugin.navigation.jar");
        // Example: published 5 and local 5 stops here; only 6 or higher continues.
        if (info.version <= local) {
            return;
        }

        // Only a title exactly equal to "wifi", case included, sets the flag.
        boolean wifiOnly = "wifi".equals(info.getTitle()) ? true : false;
        String downloadPath = PluginUtils.getDownloadUrl(view.getContext(), info);

        try {
            // getDeclaredMethod sees only methods declared on the plugin view's own class. A null
            // pluginView skips the call, and a class without that signature throws
            // NoSuchMethodException, which is caught below.
            Class instance = view.pluginView != null ? view.pluginView.getClass() : null;
            if (instance != null) {
                instance.getDeclaredMethod("upgradePlugin",
                        String.class, int.class, boolean.class)
                        .invoke(view.pluginView,
                                downloadPath, info.version, wifiOnly);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
