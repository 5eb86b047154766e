package com.nd.hilauncherdev.dynamic;

import com.nd.hilauncherdev.dynamic.loader.PluginInstaller;

/**
 * Deferred task for PluginLoaderTabActivity that, when run, passes the tab activity's context and
 * the exception's jar and opt paths to PluginInstaller.handlePluginNotFound.
 */
final class PluginTabStarter implements Runnable {
	final PluginLoaderTabActivity activity;
	private final PluginSourceNotFoundException exception;

	PluginTabStarter(PluginLoaderTabActivity tabActivity,
			PluginSourceNotFoundException notFoundException) {
		activity = tabActivity;
		exception = notFoundException;
	}

	@Override
	public void run() {
		// Reads activity.context, where the other starters read hostContext.
		PluginInstaller.handlePluginNotFound(activity.context, exception.getJarPath(),
				exception.getOptPath());
	}
}
