/*
 * Handles the confirm button of the clear-history dialog that SettingsActivity opens. It dismisses
 * the dialog first, then passes the activity's stored context to WebSearchHistoryHelper to wipe
 * the history.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.content.Context;
import android.content.DialogInterface;

final class ClearHistoryListener implements android.content.DialogInterface.OnClickListener {
	
	final SettingsActivity settingsActivity;

    ClearHistoryListener(SettingsActivity settingsactivity) {
        settingsActivity = settingsactivity;
    }

	/**
	 * Closes the dialog and clears the navigation's search and browse history.
	 */
	public final void onClick(DialogInterface dialog, int arg1) {
		dialog.dismiss();
		Context context = settingsActivity.context;
		com.nd.hilauncherdev.launcher.navigation.WebSearchHistoryHelper.clearHistory(context);
	}
	
}
