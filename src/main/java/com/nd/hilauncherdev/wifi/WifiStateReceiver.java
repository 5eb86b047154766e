package com.nd.hilauncherdev.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Wifi was switched or the connection changed: the list is redrawn.
 */
final class WifiStateReceiver extends BroadcastReceiver {
	final WifiSetMainActivity activity;

	WifiStateReceiver(WifiSetMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.handler.sendEmptyMessage(0);
	}
}
