package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

/**
 * The usage page's second button: installs the battery saver app, or offers it.
 */
final class SavePowerListener implements View.OnClickListener {
	final MyBatteryActivity activity;

	SavePowerListener(MyBatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MyBatteryActivity.installBatterySaver(activity);
	}
}
