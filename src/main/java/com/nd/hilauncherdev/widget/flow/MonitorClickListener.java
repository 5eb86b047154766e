/*
 * Opens the traffic-monitoring activity when the flow widget is clicked, using the widget's
 * context; the new-task flag is needed when the starting context is not an activity.
 */
package com.nd.hilauncherdev.widget.flow;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

final class MonitorClickListener implements View.OnClickListener {
	final FlowWidgetView widget;

	MonitorClickListener(FlowWidgetView flowwidgetview) {
		widget = flowwidgetview;
	}

	public final void onClick(View view) {

		Intent intent = new Intent();
		intent.setClassName(widget.context, "com.nd.hilauncherdev.myphone.nettraffic.FlowMonitoringActivity");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ActivityLauncher.startActivitySafely(widget.context, intent);
	}
}
