/*
 * Dialog button handler that saves the requested navigation visibility through the settings
 * manager, marks the shared state handled, and closes both the dialog and the settings activity.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.content.DialogInterface;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.settings.SettingsManager;

final class ConfirmHideListener implements DialogInterface.OnClickListener {
	final SettingsActivity activity;
	private final boolean enabled;
	private final DismissState state;

	ConfirmHideListener(SettingsActivity activity, boolean enabled, DismissState state) {
		this.activity = activity;
		this.enabled = enabled;
		this.state = state;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		LauncherHelper.getLauncher();

		SettingsManager.getInstance2().setNavigationShow(enabled);
		
		dialog.dismiss();
		// Lets the dismiss listener sharing this state know the preference should not be reset to
		// checked.
		state.actionTaken = true;
		
		activity.finish();
	}
}
