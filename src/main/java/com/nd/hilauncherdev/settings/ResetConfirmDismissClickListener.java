/*
 * Dialog button listener that dismisses the Backup/Reset activity's dialog field, whichever button
 * confirmed the reset prompt.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

final class ResetConfirmDismissClickListener implements DialogInterface.OnClickListener {

	final BackupResetSettingsActivity activity;

	ResetConfirmDismissClickListener(BackupResetSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		this.activity.dialog.dismiss();
	}
}
