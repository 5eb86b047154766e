package com.nd.hilauncherdev.widget.ticket;

final class RefreshTask implements Runnable {
    final TicketWidget1x1 widget;

    RefreshTask(TicketWidget1x1 widget) {
        this.widget = widget;
    }

    @Override
    public final void run() {
        // Paints are rebuilt before layout and before the ticket is re-initialized, so size and
        // color changes from the new theme are applied together.
        widget.initPaints();
        widget.adjustLayout();
        if (widget.ticketView != null) {
            widget.ticketView.init();
        }
        widget.requestLayout();
        widget.invalidate();
        if (widget.ticketView != null) {
            widget.ticketView.invalidate();
        }
    }
}
