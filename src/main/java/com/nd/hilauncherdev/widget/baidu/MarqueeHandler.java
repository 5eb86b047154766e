/*
 * Runs the next queued marquee task on the view's marquee only when the view has no scroller or is
 * paused; otherwise the queue is left untouched.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.os.Handler;
import android.os.Message;

final class MarqueeHandler extends Handler {
	final MarqueeView view;

	MarqueeHandler(MarqueeView marqueeView) {
		super();
		view = marqueeView;
	}

	public final void handleMessage(Message message) {
		if ((!MarqueeView.hasScroller(view)) || (view.paused)) {
			MarqueeTask task = (MarqueeTask) view.getQueue().poll();
			if (task != null) {
				task.execute(view.marqueeView);
			}
		}
	}
}
