/*
 * Deferred task for PluginLoaderActivityGroup that, when run, passes the group's host context and
 * the exception's jar and opt paths to PluginInstaller.handlePluginNotFound.
 */
package com.nd.hilauncherdev.dynamic;

import com.nd.hilauncherdev.dynamic.loader.PluginInstaller;

final class PluginGroupStarter implements Runnable {
	final PluginLoaderActivityGroup activity;
	private final PluginSourceNotFoundException exception;

	PluginGroupStarter(PluginLoaderActivityGroup activityGroup,
			PluginSourceNotFoundException notFoundException) {
		activity = activityGroup;
		exception = notFoundException;
	}

	@Override
	public void run() {
		PluginInstaller.handlePluginNotFound(activity.hostContext, exception.getJarPath(), exception.getOptPath());
	}
}
