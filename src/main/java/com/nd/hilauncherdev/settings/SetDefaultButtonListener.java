package com.nd.hilauncherdev.settings;

import android.app.Activity;
import android.view.View;

/**
 * Button of the set-default-launcher guide: opens the system's home chooser and closes the guide.
 */
final class SetDefaultButtonListener implements View.OnClickListener {

	final Activity activity;

	SetDefaultButtonListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		HomeSettingsActivity.launchHomeChooser(activity, false);
		activity.finish();
	}
}
