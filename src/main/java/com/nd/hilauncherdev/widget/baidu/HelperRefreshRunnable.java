package com.nd.hilauncherdev.widget.baidu;

final class HelperRefreshRunnable implements Runnable {
    final MarqueeViewHelper helper;
    HelperRefreshRunnable(MarqueeViewHelper helper1) {
	super();
	helper = helper1;
    }

    @Override
    public final void run() {
	helper.loadItems(true, false);
    }
}
