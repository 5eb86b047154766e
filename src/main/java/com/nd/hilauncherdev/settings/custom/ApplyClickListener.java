/*
 * Saves the app-name text size when the dialog's apply button is clicked. It stores the value,
 * refreshes icon metrics, updates the preference summary and sends a refresh broadcast, then
 * closes the dialog.
 */
package com.nd.hilauncherdev.settings.custom;

import android.content.Intent;
import android.preference.Preference;
import android.view.View;

import com.nd.hilauncherdev.launcher.view.icon.ui.IconMetricsCache;
import com.nd.hilauncherdev.settings.SettingsStore;

final class ApplyClickListener implements View.OnClickListener {
	
	final TextSizeDialog owner;
	private final Preference summaryPreference;
	
	ApplyClickListener(TextSizeDialog textsizedialog, Preference preference)
    {
        super();
        owner = textsizedialog;
        summaryPreference = preference;
    }
	
	 @Override
	 public final void onClick(View view)
    {
        SettingsStore.getInstance2();
        // The value is owner.currentValue. The seekbar listener keeps it current, and createDialog
        // seeds it from the stored size.
        SettingsStore.setAppNameSize(owner.currentValue);
        // Metrics are refreshed after the store, so they pick up the new size.
        IconMetricsCache.getInstance().refreshMetrics();
        summaryPreference.setSummary((new StringBuilder()).append(owner.currentValue).toString());
        Intent intent = new Intent("nd.panda.action.internal.refresh.app.name");
        owner.context.sendBroadcast(intent);
        // Dismissal comes last, after every update has been issued.
        owner.getDialog().dismiss();
    }
}
