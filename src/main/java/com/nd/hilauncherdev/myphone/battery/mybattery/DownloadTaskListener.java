package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Intent;
import android.view.View;

/**
 * The modes page's button: opens the mode screen to make a new mode.
 */
final class DownloadTaskListener implements View.OnClickListener {
	final MyBatteryActivity activity;

	DownloadTaskListener(MyBatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, BatteryPatternActivity.class);
		intent.putExtra("status", "add");
		activity.startActivity(intent);
	}
}
