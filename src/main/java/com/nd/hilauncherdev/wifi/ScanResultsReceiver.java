/*
 * On any intent it receives, sends empty message 0 to the activity's handler, which then does the
 * work on its looper thread; intent contents are not read.
 */
package com.nd.hilauncherdev.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A scan finished: the list is redrawn.
 */
final class ScanResultsReceiver extends BroadcastReceiver {
	final WifiSetMainActivity activity;

	ScanResultsReceiver(WifiSetMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.handler.sendEmptyMessage(0);
	}
}
