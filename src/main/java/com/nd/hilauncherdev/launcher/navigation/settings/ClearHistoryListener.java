package com.nd.hilauncherdev.launcher.navigation.settings;

import android.content.Context;
import android.content.DialogInterface;

final class ClearHistoryListener implements android.content.DialogInterface.OnClickListener {
	
	final SettingsActivity settingsActivity;

    ClearHistoryListener(SettingsActivity settingsactivity) {
        settingsActivity = settingsactivity;
    }

	/**
	 * Only closes the dialog; the context read below is not used.
	 */
	public final void onClick(DialogInterface dialog, int arg1) {
		dialog.dismiss();
		Context context = settingsActivity.context;
	}
	
}
