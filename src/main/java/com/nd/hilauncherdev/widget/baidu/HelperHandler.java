package com.nd.hilauncherdev.widget.baidu;

import android.os.Handler;
import android.os.Message;

public final class HelperHandler extends Handler {
    final MarqueeViewHelper helper;

    public HelperHandler(MarqueeViewHelper marqueeviewhelper) {
	super();
	helper = marqueeviewhelper;
    }

    @Override
    public final void handleMessage(Message message) {
	if (message.what == 0) {
	    postDelayed(helper.refreshRunnable, 300000L);
	} else if (message.what == 1) {
	    postDelayed(helper.refreshRunnable,
		    helper.refreshInterval);
	}
    }
}
