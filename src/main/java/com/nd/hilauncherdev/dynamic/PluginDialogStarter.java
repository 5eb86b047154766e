/*
 * Deferred task for PluginLoaderActivityForDialog that, when run, passes the dialog activity's
 * host context and the exception's jar and opt paths to PluginInstaller.handlePluginNotFound.
 */
package com.nd.hilauncherdev.dynamic;

import com.nd.hilauncherdev.dynamic.loader.PluginInstaller;

final class PluginDialogStarter implements Runnable {
    final PluginLoaderActivityForDialog activity;
    private final PluginSourceNotFoundException exception;

    PluginDialogStarter(PluginLoaderActivityForDialog dialogActivity,
                        PluginSourceNotFoundException notFoundException) {
        activity = dialogActivity;
        exception = notFoundException;
    }

    @Override
    public void run() {
        // Both paths come from the exception captured at construction, not from the activity.
        PluginInstaller.handlePluginNotFound(activity.hostContext, exception.getJarPath(), exception.getOptPath());
    }
}
