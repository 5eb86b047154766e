/*
 * Checks whether the plugin registry offers a newer navigation plugin than the jar installed in
 * the plugins directory, and if so asks the navigation view's plugin view to upgrade itself. The
 * request goes through reflection on an upgradePlugin(String, int, boolean) method. It passes the
 * plugin path, the new version code and whether the plugin's network type is wifi.
 */
package com.nd.hilauncherdev.launcher.navigation;

import java.lang.reflect.Method;

import com.nd.hilauncherdev.datamodel.LauncherConfig;
import com.nd.hilauncherdev.myphone.common.PluginStateChecker;
import com.nd.hilauncherdev.myphone.plugin.PetPluginRegistry;
import com.nd.hilauncherdev.myphone.plugin.PluginInfo;

final class UpgradePluginTask implements Runnable {
	
	final NavigationView view;
	
    UpgradePluginTask(NavigationView navigationView) {
    	super();
    	
        this.view = navigationView;
    }

    @Override
    public final void run() {
        PluginInfo info = PetPluginRegistry.getInstance().getPlugin("com.nd.hilauncherdev.plugin.navigation");
        if (info == null) {
            return;
        }
        int upmCurrentVersion = PluginStateChecker
        		.getVersionCodeByName(this.view.context, LauncherConfig.PLUGINS_DIR, "com.nd.hilauncherdev.plugin.navigation.jar");
        // Example: registry version 12 against installed version 10 starts the upgrade; an equal
        // or lower registry version does nothing.
        if (info.versionCode > upmCurrentVersion) {
            boolean downloadWithWifi = "wifi".equals(info.getNetworkType());
            String path = PluginStateChecker.getPluginPath(this.view.context, info);
            try {
                // The upgrade is called through reflection on the plugin view's own class, and
                // nothing happens without a plugin view.
                Class clazz = this.view.pluginView != null ? this.view.pluginView.getClass() : null;
                if (clazz != null) {
                    Method upgradeTask = clazz.getDeclaredMethod("upgradePlugin",
                        new Class[]{String.class, Integer.TYPE, Boolean.TYPE});
                    upgradeTask.invoke(this.view.pluginView,
                        new Object[]{path, Integer.valueOf(info.versionCode), Boolean.valueOf(downloadWithWifi)});
                }
            } catch (Exception e) {
                // Any reflection failure, such as the method not being declared on that class, is
                // printed and the upgrade is skipped.
                e.printStackTrace();
            }
        }
    }
}
