package com.nd.hilauncherdev.widget.shop.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The widget list changed (a widget was installed or removed): checks this widget's state again.
 */
final class RefreshReceiver extends BroadcastReceiver {
	final WidgetInfoActivity activity;

	RefreshReceiver(WidgetInfoActivity activity, byte marker) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		new Thread(new DownloadStateChecker(activity)).start();
	}
}
