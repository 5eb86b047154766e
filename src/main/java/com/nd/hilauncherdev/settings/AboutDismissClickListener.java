/*
 * Dialog button listener that dismisses the About activity's resetDialog, whichever button was
 * pressed.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

final class AboutDismissClickListener implements DialogInterface.OnClickListener {

	final AboutSettingsActivity activity;

	AboutDismissClickListener(AboutSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		this.activity.resetDialog.dismiss();
	}
}
