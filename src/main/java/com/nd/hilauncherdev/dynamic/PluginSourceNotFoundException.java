/*
 * Checked exception carrying the jar and opt paths of a plugin whose source could not be found, so
 * the starter tasks can pass both to PluginInstaller.
 */
package com.nd.hilauncherdev.dynamic;

public final class PluginSourceNotFoundException extends Exception {

	private String jarPath;
	private String optPath;

	public PluginSourceNotFoundException(String jarPath, String optPath) {
		super("Plugin Soruce Jar is Not Found in SD card!!!");
		this.jarPath = jarPath;
		this.optPath = optPath;
	}

	public final String getJarPath() {
		return jarPath;
	}

	public final String getOptPath() {
		return optPath;
	}

}
