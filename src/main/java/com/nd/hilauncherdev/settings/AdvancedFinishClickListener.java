/*
 * View click listener that closes the Advanced settings activity by calling finish on it.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

final class AdvancedFinishClickListener implements View.OnClickListener {

	final AdvancedSettingsActivity activity;

	AdvancedFinishClickListener(AdvancedSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
