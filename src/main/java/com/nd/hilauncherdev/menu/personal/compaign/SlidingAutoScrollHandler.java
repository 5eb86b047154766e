/*
 * Handler that drives auto-scrolling: each message with what 0 moves the sliding view to the next
 * page and queues another what-0 message 3000 ms later. A single message therefore starts an
 * endless loop that repeats every three seconds.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

import android.os.Handler;
import android.os.Message;

/**
 * 自动滑动handler
 *
 */
final class SlidingAutoScrollHandler extends Handler {
    final CompaignSlidingView slidingView;

    SlidingAutoScrollHandler(CompaignSlidingView slidingView) {
        this.slidingView = slidingView;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 0) {
            slidingView.scrollToNext();
            Message msg = new Message();
            msg.what = 0;
            // Only removing pending what-0 messages from this handler stops the loop; messages
            // with any other what value are ignored.
            sendMessageDelayed(msg, 3000);
        }
    }

}
