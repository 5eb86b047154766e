/*
 * Dialog button listener that, on any button, starts a new BackupTask for the Backup/Reset
 * activity, built with a zero byte argument and run with an empty parameter array.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

final class BackupStartClickListener implements DialogInterface.OnClickListener {

	final BackupResetSettingsActivity activity;

	BackupStartClickListener(BackupResetSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface v, int which) {
		new BackupTask(activity, (byte) 0).execute(new Void[0]);
	}
}
