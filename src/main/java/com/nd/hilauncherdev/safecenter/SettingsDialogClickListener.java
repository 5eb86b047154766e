/*
 * Positive button of the default-launcher prompt. It tries the launcher guide first and falls back
 * to the settings prompt only when the guide reports it did not launch. It then always finishes
 * the activity.
 */
package com.nd.hilauncherdev.safecenter;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.resolver.LauncherGuide;
import com.nd.hilauncherdev.settings.HomeSettingsActivity;

final class SettingsDialogClickListener implements android.content.DialogInterface.OnClickListener {

	final SafeCenterTempActivity activity;
	private final Context context;
	
	SettingsDialogClickListener(SafeCenterTempActivity activity1, Context context1) {
		activity = activity1;
		context = context1;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		if (!LauncherGuide.launchLauncherGuide(context)){
			HomeSettingsActivity.promptSetDefaultLauncher(context);
		}
		activity.finish();
	}
}
