package com.nd.hilauncherdev.wifi;

import android.content.Intent;
import android.view.View;

/**
 * Opens the static address form; its result comes back as request 1.
 */
final class StaticIpSetListener implements View.OnClickListener {
	final WifiSetMainActivity activity;

	StaticIpSetListener(WifiSetMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, WifiStaticIpDialogActivity.class), 1);
	}
}
