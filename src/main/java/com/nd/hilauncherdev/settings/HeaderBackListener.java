package com.nd.hilauncherdev.settings;

import android.app.Activity;
import android.view.View;

/**
 * Back button of a settings screen's header: closes the screen.
 */
final class HeaderBackListener implements View.OnClickListener {

	private final Activity activity;

	HeaderBackListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
