/*
 * Handler tied to the ticket widget whose handleMessage body is empty, so any message it receives
 * is consumed with no effect.
 */
package com.nd.hilauncherdev.widget.ticket;

import android.os.Handler;
import android.os.Message;

final class TicketHandler extends Handler {
    final TicketWidget1x1 widget;

    TicketHandler(TicketWidget1x1 widget) {
        this.widget = widget;
    }

    @Override
    public final void handleMessage(Message msg) {
    }
}
