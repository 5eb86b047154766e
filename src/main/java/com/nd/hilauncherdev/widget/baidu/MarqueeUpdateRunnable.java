package com.nd.hilauncherdev.widget.baidu;

final class MarqueeUpdateRunnable implements Runnable {
    final MarqueeView marqueeView;
    private final SearchResultSpan items[];
    private final int index;

    MarqueeUpdateRunnable(MarqueeView marqueeview,
	    SearchResultSpan[] aspanTmp, int i) {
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
