/*
 * Click handler that closes the battery detail screen by calling finish on the activity it was
 * built with.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class BatteryDetailCloseListener implements View.OnClickListener {
	final MyBatterydetailActivity activity;

	BatteryDetailCloseListener(MyBatterydetailActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
