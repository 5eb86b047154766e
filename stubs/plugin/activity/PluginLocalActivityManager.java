/*
 * Stand-in for the plugin host library's PluginLocalActivityManager (package plugin.activity),
 * which no registry serves: the LocalActivityManager that a plugin's tab or group activity is given
 * to embed its child activities. Written from its callers (the launcher's plugin loader
 * activities); it keeps which plugin file and package it belongs to.
 */
package plugin.activity;

import android.app.Activity;
import android.app.LocalActivityManager;

public class PluginLocalActivityManager extends LocalActivityManager {
	private final String dexPath;
	private final String packageName;

	public PluginLocalActivityManager(Activity parent, boolean singleMode, String dexPath, String packageName) {
		super(parent, singleMode);
		this.dexPath = dexPath;
		this.packageName = packageName;
	}
}
