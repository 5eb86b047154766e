package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Intent;
import android.view.View;

/**
 * The time switch page's button: opens the time switch screen to make a new one.
 */
final class NetworkDownloadQueue implements View.OnClickListener {
	final MyBatteryActivity activity;

	NetworkDownloadQueue(MyBatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, TimeSwitchActivity.class));
	}
}
