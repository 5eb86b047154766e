package com.nd.hilauncherdev.menu.personal.assist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * When the network comes back, the ticket presale days are fetched if they are still missing.
 */
final class ConnectivityReceiver extends BroadcastReceiver {
	final PhoneCallActivity activity;

	ConnectivityReceiver(PhoneCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.fetchPresellDays();
	}
}
