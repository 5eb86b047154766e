package com.nd.hilauncherdev.dynamic;

import com.nd.hilauncherdev.dynamic.loader.PluginInstaller;

/**
 * Deferred task for PluginLoaderListActivity that, when run, forwards the list activity's host
 * context and the exception's jar and opt paths to PluginInstaller.handlePluginNotFound for
 * handling.
 */
final class PluginListStarter implements Runnable {
    final PluginLoaderListActivity activity;
    private final PluginSourceNotFoundException exception;

    PluginListStarter(PluginLoaderListActivity listActivity,
                      PluginSourceNotFoundException notFoundException) {
        activity = listActivity;
        exception = notFoundException;
    }

    @Override
    public void run() {
        PluginInstaller.handlePluginNotFound(activity.hostContext, exception.getJarPath(), exception.getOptPath());
    }
}
