package com.nd.hilauncherdev.widget.ticket;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.menu.personal.assist.PhoneCallActivity;

final class TicketClickListener implements View.OnClickListener {
    final TicketWidget1x1 widget;

    TicketClickListener(TicketWidget1x1 widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View v) {
        Intent it = new Intent();
        // The activity is started from the widget context, which the launcher provides.
        it.setClass(widget.context, PhoneCallActivity.class);
        widget.context.startActivity(it);
    }
}
