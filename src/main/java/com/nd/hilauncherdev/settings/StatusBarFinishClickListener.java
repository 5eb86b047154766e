/*
 * View click listener that closes the status bar settings activity by calling finish on it.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

final class StatusBarFinishClickListener implements View.OnClickListener {

	final StatusBarSettingsActivity activity;

	StatusBarFinishClickListener(StatusBarSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
