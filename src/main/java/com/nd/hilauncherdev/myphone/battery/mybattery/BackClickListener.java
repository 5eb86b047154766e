package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

/**
 * The header's back button closes the battery screen.
 */
final class BackClickListener implements View.OnClickListener {
	final MyBatteryActivity activity;

	BackClickListener(MyBatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
