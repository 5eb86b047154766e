/*
 * Callback stored per key in SettingsStore.listeners; onKeyChanged gets the changed key.
 */
package com.nd.hilauncherdev.settings;

/**
 * 	个性化设置值变化的接口，供settingsStore注册和调用 
 */
public interface SettingsChangeListener {
	public void onKeyChanged(String key);
}
