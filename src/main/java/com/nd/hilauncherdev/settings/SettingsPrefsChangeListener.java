/*
 * Passes each preference change to the SettingsChangeListener registered for that key in
 * SettingsStore.listeners; a key with no registered listener is ignored.
 */
package com.nd.hilauncherdev.settings;

import android.content.SharedPreferences;

final class SettingsPrefsChangeListener implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	final SettingsStore settingsStore;

	SettingsPrefsChangeListener(SettingsStore instance) {
		this.settingsStore = instance;
	}
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		SettingsChangeListener sl = (SettingsChangeListener) SettingsStore.listeners
				.get(key);
		if (sl != null) {
			sl.onKeyChanged(key);
		}
	}

}
