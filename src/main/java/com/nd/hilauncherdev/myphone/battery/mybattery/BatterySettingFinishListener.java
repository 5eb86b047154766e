/*
 * Click handler that closes the BatterySettingActivity it was built with by calling finish,
 * whatever view was clicked.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class BatterySettingFinishListener implements View.OnClickListener {
	final BatterySettingActivity activity;

	BatterySettingFinishListener(BatterySettingActivity batterysettingactivity) {
		activity = batterysettingactivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
