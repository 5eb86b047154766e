/*
 * Sets the flow widget's bar label to today's month/day when the date-change broadcast arrives,
 * which FlowWidgetView both schedules by alarm and registers this receiver for.
 */
package com.nd.hilauncherdev.widget.flow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DateChangeReceiver extends BroadcastReceiver {

    final FlowWidgetView widget;

    DateChangeReceiver(FlowWidgetView widget) {
        this.widget = widget;
    }

    @Override
    public final void onReceive(Context arg0, Intent intent) {
        String action = intent.getAction();
        // Other actions on the same receiver leave the label unchanged.
        if (action.equals(widget.dateChangeAction)) {
            widget.progressBar.setText(FlowWidgetView.getCurrentDate());
        }
    }
}
