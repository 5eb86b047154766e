/*
 * Dialog button listener that, on any button, starts a new RestoreTask for the Backup/Reset
 * activity, built with a zero byte argument and run with an empty parameter array.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

final class ResetStartClickListener implements DialogInterface.OnClickListener {

	final BackupResetSettingsActivity activity;

	ResetStartClickListener(BackupResetSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface v, int which) {
		new RestoreTask(activity, (byte) 0).execute(new Void[0]);
	}
}
