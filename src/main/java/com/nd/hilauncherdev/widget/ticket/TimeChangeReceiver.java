/*
 * Refreshes the ticket widget's date texts when the widget's midnight alarm action or the system
 * ACTION_TIME_CHANGED broadcast arrives. The widget registers it when attached and unregisters it
 * when detached, and the receiver keeps a reference to the widget it updates.
 */
package com.nd.hilauncherdev.widget.ticket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 系统时间变化监听
 *
 */
final class TimeChangeReceiver extends BroadcastReceiver {
    final TicketWidget1x1 widget;

    TimeChangeReceiver(TicketWidget1x1 widget) {
        this.widget = widget;
    }

    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public final void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(widget.dateChangeAction)
                || intent.getAction().equals(Intent.ACTION_TIME_CHANGED)) {
            // ticketView stays null until the widget's onFinishInflate, so a broadcast that
            // arrives before then does nothing.
            if (widget.ticketView != null) {
                widget.updateDateText(widget.ticketView);
            }
        }
    }

}
