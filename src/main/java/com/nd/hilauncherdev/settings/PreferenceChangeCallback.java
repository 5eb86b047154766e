/*
 * Callback that is told which preference key changed, as dispatched by PreferenceChangeDispatcher.
 */
package com.nd.hilauncherdev.settings;

public interface PreferenceChangeCallback {
	void onSettingChanged(String key);
}
