/*
 * Finishes whichever activity it was given when the header's back button is tapped, so several
 * screens can share it.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.app.Activity;
import android.view.View;

/**
 * The header's back button closes the screen.
 */
final class HeaderBackListener implements View.OnClickListener {
	final Activity activity;

	HeaderBackListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
