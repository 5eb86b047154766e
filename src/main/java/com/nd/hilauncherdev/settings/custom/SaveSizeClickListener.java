/*
 * Saves the picker's currentSize as the app name size, refreshes icon metrics, shows the size as
 * the preference summary, broadcasts the internal refresh-app-name action, and then closes the
 * dialog.
 */
package com.nd.hilauncherdev.settings.custom;

import android.content.Intent;
import android.preference.Preference;
import android.view.View;

import com.nd.hilauncherdev.launcher.view.icon.ui.IconMetricsCache;
import com.nd.hilauncherdev.settings.SettingsManager;

final class SaveSizeClickListener implements android.view.View.OnClickListener {

	SaveSizeClickListener(FontSizePicker owner, Preference preference) {
		this.owner = owner;
		this.preference = preference;
	}

	public void onClick(View v) {
		SettingsManager.getInstance().setAppNameSize(owner.currentSize);
		IconMetricsCache.getInstance().refreshMetrics();
		// The summary is just the number, for example 24.
		preference.setSummary((new StringBuilder()).append("").append(
				owner.currentSize).toString());
		Intent intent = new Intent("nd.panda.action.internal.refresh.app.name");
		owner.context.sendBroadcast(intent);
		owner.getDialog().dismiss();
	}

	final FontSizePicker owner;
	private final Preference preference;

}
