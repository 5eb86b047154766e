/*
 * Forwards each shared-preference change to the single callback registered for that key in
 * SettingsManager.listeners; changes to keys without a callback are dropped.
 */
package com.nd.hilauncherdev.settings;

import android.content.SharedPreferences;

final class PreferenceChangeDispatcher implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	final SettingsManager settings;
	
	PreferenceChangeDispatcher(SettingsManager settings) {
		this.settings = settings;
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences preferences,String key) {
		// The cast is needed because the map is declared raw.
		PreferenceChangeCallback callback = (PreferenceChangeCallback) SettingsManager.listeners.get(key);
		if (callback != null) {
			callback.onSettingChanged(key);
		}
	}
}
