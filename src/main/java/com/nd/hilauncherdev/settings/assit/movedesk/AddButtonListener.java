package com.nd.hilauncherdev.settings.assit.movedesk;

import android.view.View;

/** The button under the finished move: closes the screen (which then reloads the launcher). */
final class AddButtonListener implements View.OnClickListener {

	final MoveDeskItemPreActivity activity;

	AddButtonListener(MoveDeskItemPreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
