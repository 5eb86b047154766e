package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

/**
 * The usage page's first button: measures the apps' and the hardware's battery use again.
 */
final class DetailCheckListener implements View.OnClickListener {
	final MyBatteryActivity activity;

	DetailCheckListener(MyBatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.bottomFooter.setButtonEnabled(0, false);
		activity.loadLevelData();
		activity.loadStatistics();
	}
}
