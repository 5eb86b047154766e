package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Wifi, network, bluetooth or location switched: the remaining time and the optimisation state are
 * worked out again.
 */
final class ServiceReceiver extends BroadcastReceiver {
	final MyBatteryActivity activity;

	ServiceReceiver(MyBatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.manageLayout.updateBattery(null);
		activity.onBluetoothChanged();
	}
}
