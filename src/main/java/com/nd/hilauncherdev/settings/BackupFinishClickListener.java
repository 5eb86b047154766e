/*
 * View click listener that closes the Backup/Reset settings activity by calling finish on it.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

final class BackupFinishClickListener implements View.OnClickListener {

	final BackupResetSettingsActivity activity;

	BackupFinishClickListener(BackupResetSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
