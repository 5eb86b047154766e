package com.nd.hilauncherdev.widget.ticket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AppNameReceiver extends BroadcastReceiver {
    final TicketWidget1x1 widget;

    AppNameReceiver(TicketWidget1x1 widget) {
        this.widget = widget;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Paints are rebuilt first, because the layout and draw steps that follow read the new
        // text size and color.
        widget.initPaints();
        widget.adjustLayout();
        widget.requestLayout();
        widget.invalidate();
    }
}
