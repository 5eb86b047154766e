/*
 * Runnable that reads the missed-call count from CallLogCounter and broadcasts it with the app
 * hint action, as hint type "apphinttypephone" under the extra "apphintcount". Each run sends the
 * count current at that moment.
 */
package com.nd.hilauncherdev.settings;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.plugin.CallLogCounter;

final class HintCountRunnable implements Runnable {

	final Context activity;
	HintCountRunnable(Context activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		int count = CallLogCounter.getMissedCallCount(HintCountRunnable.this.activity);
		Intent intent = new Intent(HiBroadcastReceiver.ACTION_APP_HINT);
		intent.putExtra("apphinttype", "apphinttypephone");
		intent.putExtra("apphintcount", count);
		HintCountRunnable.this.activity.sendBroadcast(intent);
	}
}
