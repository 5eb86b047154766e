/*
 * Listens for the flow widget's traffic-update broadcast and copies today's wifi and mobile totals
 * into its two labels, restarting the progress bar only when the progress value has changed.
 */
package com.nd.hilauncherdev.widget.flow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TrafficReceiver extends BroadcastReceiver {
	final FlowWidgetView widget;

	TrafficReceiver(FlowWidgetView flowwidgetview) {
		widget = flowwidgetview;
	}

	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(widget.trafficUpdateAction)) {
			int progress = intent.getIntExtra("progress", 0);
			float wifiToday = intent.getFloatExtra("wifiToday", 0.0F);
			float gprsToday = intent.getFloatExtra("gprsToday", 0.0F);
			
			widget.downloadText.setText(FlowWidgetView.formatTraffic(wifiToday));
			widget.uploadText.setText(FlowWidgetView.formatTraffic(gprsToday));
			// trafficCount caches the last shown progress, so repeated broadcasts with the same
			// value don't restart the animation; missing extras default to 0.
			if (widget.trafficCount != progress) {
				widget.progressBar.startProgress(progress);
				widget.trafficCount = progress;
			}
		}
	}
}
