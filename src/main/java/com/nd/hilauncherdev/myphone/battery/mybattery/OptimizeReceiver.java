package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Apps were stopped elsewhere, or the list must be redrawn: the settings are checked again.
 */
final class OptimizeReceiver extends BroadcastReceiver {
	final MyBatteryBsOptimizeActivity activity;

	OptimizeReceiver(MyBatteryBsOptimizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.lastLabel = intent.getStringExtra("flag");
		activity.runOptimizeTask(3);
	}
}
