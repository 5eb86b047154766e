package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.DialogInterface;

/** The leave dialog's cancel button: stays on the screen. */
final class CancelListener implements DialogInterface.OnClickListener {

	final MoveDeskItemPreActivity activity;

	CancelListener(MoveDeskItemPreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
