package com.nd.hilauncherdev.settings.assit.movedesk;

import android.os.Handler;
import android.os.Message;

/** Told when the preview pages are bound: closes the progress dialog and lets the buttons work. */
final class CompletionCallback extends Handler {

	final MoveDeskItemPreActivity activity;

	CompletionCallback(MoveDeskItemPreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		MoveDeskItemPreActivity.markIdle(activity);
		activity.progressDialog.dismiss();
	}
}
