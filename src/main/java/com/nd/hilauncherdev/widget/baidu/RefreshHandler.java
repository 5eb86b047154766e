/*
 * Schedules the controller's refreshTask: message 0 posts it after a fixed 300000 ms (five
 * minutes), message 1 after the controller's refreshInterval, and any other message does nothing.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
    final MarqueeController helper;

    RefreshHandler(MarqueeController controller) {
	super();
	helper = controller;
    }

    @Override
    public final void handleMessage(Message message) {
	if (message.what == 0) {
	    postDelayed(helper.refreshTask, 300000L);
	} else if (message.what == 1) {
	    postDelayed(helper.refreshTask,
		    helper.refreshInterval);
	}
    }
}
