package com.nd.hilauncherdev.kitset.util;

import android.view.View;
import android.widget.CheckBox;

import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;

/**
 * "Don't remind me again" of the default-launcher tip: a checked box stops the tip.
 */
final class RemindAgainListener implements View.OnClickListener {

	private final CheckBox checkBox;

	RemindAgainListener(CheckBox checkBox) {
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		LauncherSettings.setShowSetDefaultLauncher(!checkBox.isChecked());
	}
}
