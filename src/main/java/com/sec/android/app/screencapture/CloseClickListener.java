package com.sec.android.app.screencapture;

import android.app.Activity;
import android.view.View;

/** The title bar's close button closes the screen. */
final class CloseClickListener implements View.OnClickListener {
	final Activity activity;

	CloseClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
