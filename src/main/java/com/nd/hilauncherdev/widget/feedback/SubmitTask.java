/*
 * Sends the feedback text and contact through the activity's feedback utility. It reports the
 * outcome to the activity's handler as code 1 for success or 2 for failure, which FeedbackHandler
 * turns into a dialog or a toast.
 */
package com.nd.hilauncherdev.widget.feedback;

import android.os.Message;

final class SubmitTask implements Runnable {
    final FeedbackActivity activity;
    private final String content;
    private final String contact;

    SubmitTask(FeedbackActivity activity, String content, String contact) {
        this.activity = activity;
        this.content = content;
        this.contact = contact;
    }

    public final void run() {
        // When the activity has been cancelled, nothing is sent and no message reaches the
        // handler.
        if (!this.activity.cancelled) {
            boolean result = this.activity.feedbackUtil.sendFeedback(
                    this.content, this.contact);
            Message msg = new Message();

            if (result)
                msg.what = 1;
            else
                msg.what = 2;

            this.activity.handler.sendMessage(msg);
        }
    }
}
