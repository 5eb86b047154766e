/*
 * Runnable that holds a PluginSourceNotFoundException for a shop-process plugin tab activity. When
 * run, it passes the exception's jar and opt paths to PluginInstaller.handlePluginNotFound, using
 * the activity's context field where its sibling tasks use hostContext.
 */
package com.nd.hilauncherdev.dynamic.other;

import com.nd.hilauncherdev.dynamic.PluginSourceNotFoundException;
import com.nd.hilauncherdev.dynamic.loader.PluginInstaller;

final class TabActivityLoadErrorTask implements Runnable {
    private final PluginSourceNotFoundException error;
    final PluginLoaderTabActivityForShopProcess activity;

    TabActivityLoadErrorTask(PluginLoaderTabActivityForShopProcess pluginLoaderTabActivityForShopProcess,
                             PluginSourceNotFoundException error) {
        this.activity = pluginLoaderTabActivityForShopProcess;
        this.error = error;
    }

    @Override
    public final void run() {
        PluginInstaller.handlePluginNotFound(this.activity.context, this.error.getJarPath(), this.error.getOptPath());
    }
}
