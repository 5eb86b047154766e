/*
 * Runnable that holds a PluginSourceNotFoundException for a shop-process plugin activity. When
 * run, it passes the activity's host context and the exception's jar and opt paths to
 * PluginInstaller.handlePluginNotFound.
 */
package com.nd.hilauncherdev.dynamic.other;

import com.nd.hilauncherdev.dynamic.PluginSourceNotFoundException;
import com.nd.hilauncherdev.dynamic.loader.PluginInstaller;

final class ActivityLoadErrorTask implements Runnable {
    private final PluginSourceNotFoundException error;
    final PluginLoaderActivityForShopProcess activity;

    ActivityLoadErrorTask(PluginLoaderActivityForShopProcess activity, PluginSourceNotFoundException error) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final void run() {
        PluginInstaller.handlePluginNotFound(this.activity.hostContext, this.error.getJarPath(), this.error.getOptPath());
    }
}
