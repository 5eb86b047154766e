/*
 * Opens the traffic monitoring activity, addressed by class name in the widget's context, when the
 * flow widget is tapped.
 */
package com.nd.hilauncherdev.widget.flow;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

final class FlowWidgetClickListener implements View.OnClickListener {

    final FlowWidgetView widget;

    FlowWidgetClickListener(FlowWidgetView widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View arg0) {
        Intent intent = new Intent();

        intent.setClassName(widget.context, "com.nd.hilauncherdev.myphone.nettraffic.FlowMonitoringActivity");
        // The widget's context need not be an activity, and starting an activity from a
        // non-activity context requires NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ActivityLauncher.startActivitySafely(widget.context, intent);
    }
}
