/*
 * Each message with what 0 advances the sliding view one page and queues another such message 3000
 * ms later, so the cycle repeats until removed.
 */
package com.nd.weather.widget.UI.banner;

import android.os.Handler;
import android.os.Message;

final class AutoScrollHandler extends Handler {
	final CompaignSlidingView slidingView;

	AutoScrollHandler(CompaignSlidingView slidingView) {
		this.slidingView = slidingView;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			this.slidingView.scrollToNext();
			Message result = new Message();
			result.what = 0;
			this.sendMessageDelayed(result, 3000);
			return;
		}
	}
}
