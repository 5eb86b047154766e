/*
 * Dialog button listener that dismisses the Backup/Reset activity's dialog field, whichever button
 * was pressed.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

final class ResetDismissClickListener implements DialogInterface.OnClickListener {

	final BackupResetSettingsActivity activity;

	ResetDismissClickListener(BackupResetSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		this.activity.dialog.dismiss();
	}
}
