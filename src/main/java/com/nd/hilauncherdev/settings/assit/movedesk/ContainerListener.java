package com.nd.hilauncherdev.settings.assit.movedesk;

import android.view.View;

/** The header's back button: does what the back key does. */
final class ContainerListener implements View.OnClickListener {

	final MoveDeskItemPreActivity activity;

	ContainerListener(MoveDeskItemPreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
