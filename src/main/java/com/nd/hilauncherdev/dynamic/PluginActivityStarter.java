/*
 * Deferred task that, when run, hands the host context of a PluginLoaderActivity and the jar and
 * opt paths carried by a PluginSourceNotFoundException to PluginInstaller.handlePluginNotFound.
 */
package com.nd.hilauncherdev.dynamic;

import com.nd.hilauncherdev.dynamic.loader.PluginInstaller;

final class PluginActivityStarter implements Runnable {
	final PluginLoaderActivity activity;
	private final PluginSourceNotFoundException exception;

	PluginActivityStarter(PluginLoaderActivity pluginLoaderActivity,
			PluginSourceNotFoundException exception) {
		this.activity = pluginLoaderActivity;
		this.exception = exception;
	}

	@Override
	public final void run() {
		PluginInstaller.handlePluginNotFound(activity.hostContext, exception.getJarPath(),
				exception.getOptPath());
	}
}
