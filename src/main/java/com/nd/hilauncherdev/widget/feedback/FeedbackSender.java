package com.nd.hilauncherdev.widget.feedback;

/**
 * Sends one feedback report off the UI thread and posts the result to the activity's result
 * handler: 2 when the server took it, 1 when it failed (the handler then offers to send again).
 */
final class FeedbackSender implements Runnable {
	final FeedbackActivity activity;
	private final String content;
	private final String contact;

	FeedbackSender(FeedbackActivity activity, String content, String contact) {
		this.activity = activity;
		this.content = content;
		this.contact = contact;
	}

	@Override
	public final void run() {
		boolean sent = activity.feedbackUtil.submitFeedback(content, contact);
		activity.resultHandler.sendEmptyMessage(sent ? 2 : 1);
	}
}
