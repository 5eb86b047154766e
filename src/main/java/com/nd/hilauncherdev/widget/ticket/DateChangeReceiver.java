/*
 * Refreshes the 1x1 ticket widget's date text when a broadcast carries either the widget's own
 * date-change action or the system time-set action.
 */
package com.nd.hilauncherdev.widget.ticket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DateChangeReceiver extends BroadcastReceiver {
    final TicketWidget1x1 widget;

    DateChangeReceiver(TicketWidget1x1 widget) {
        this.widget = widget;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(widget.dateChangeAction) || intent.getAction().equals("android.intent.action.TIME_SET")) {
            // The ticket view may not exist yet, so the update is skipped until the widget has
            // created it.
            if (widget.ticketView != null) {
                widget.updateDateText(widget.ticketView);
            }
        }
    }
}
