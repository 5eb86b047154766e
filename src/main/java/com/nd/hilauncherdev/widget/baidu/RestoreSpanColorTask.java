/*
 * Passes the stored int to setColor of the array's first span only, then invalidates the marquee
 * view so the new color is drawn.
 */
package com.nd.hilauncherdev.widget.baidu;

final class RestoreSpanColorTask implements Runnable {
    final MarqueeView marqueeView;
    private final SearchLinkSpan items[];
    private final int index;

    RestoreSpanColorTask(MarqueeView marqueeview,
	    SearchLinkSpan[] aspanTmp, int i) {
	marqueeView = marqueeview;
	items = aspanTmp;
	index = i;
    }

    @Override
    public final void run() {
	items[0].setColor(index);
	marqueeView.invalidate();
    }
}
