package com.nd.hilauncherdev.widget.feedback;

import android.content.DialogInterface;

/**
 * The send failed and the user asks to try again: submits the form once more.
 */
final class RetryClickListener implements DialogInterface.OnClickListener {
	final FeedbackResultHandler handler;

	RetryClickListener(FeedbackResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		handler.activity.findViewById(R.id.feedback_submit_button).performClick();
	}
}
