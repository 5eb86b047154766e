package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.os.Handler;
import android.os.Message;

/**
 * Brightness, its mode, the screen timeout or mobile data changed: the remaining time is worked
 * out again.
 */
final class ObserverHandler extends Handler {
	final MyBatteryActivity activity;

	ObserverHandler(MyBatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (activity.manageLayout != null) {
			activity.manageLayout.updateBattery(null);
		}
	}
}
