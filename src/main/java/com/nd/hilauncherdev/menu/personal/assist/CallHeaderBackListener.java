/*
 * Ends the PhoneCallActivity it was built with when the view it listens to is clicked.
 */
package com.nd.hilauncherdev.menu.personal.assist;

import android.view.View;

/**
 * The header's back button closes the screen.
 */
final class CallHeaderBackListener implements View.OnClickListener {
	final PhoneCallActivity activity;

	CallHeaderBackListener(PhoneCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
