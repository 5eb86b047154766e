/*
 * Closes the feedback activity when the success dialog built by FeedbackHandler is confirmed; the
 * button id is ignored.
 */
package com.nd.hilauncherdev.widget.feedback;

import android.content.DialogInterface;

final class ExitDialogListener implements android.content.DialogInterface.OnClickListener {

	final FeedbackHandler handler;

	ExitDialogListener(FeedbackHandler handler) {
		this.handler = handler;
	}

	public final void onClick(DialogInterface dialog, int btnId) {
		this.handler.activity.finish();
	}

}
