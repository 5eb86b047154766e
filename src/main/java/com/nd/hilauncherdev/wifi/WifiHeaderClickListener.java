package com.nd.hilauncherdev.wifi;

import android.view.View;

/**
 * The header's back button closes the wifi screen.
 */
final class WifiHeaderClickListener implements View.OnClickListener {
	final WifiSetMainActivity activity;

	WifiHeaderClickListener(WifiSetMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
