/*
 * Receives the result of a feedback submission sent by SubmitTask and reports it to the user. Code
 * 1 shows a success dialog whose button closes the activity, and code 2 shows an error toast.
 */
package com.nd.hilauncherdev.widget.feedback;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.hilauncherdev.framework.ViewFactory;

final class FeedbackHandler extends Handler {

	final FeedbackActivity activity;

	FeedbackHandler(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The progress dialog is dismissed for every message, including codes that match neither
		// case, which otherwise do nothing.
		activity.progressDialog.dismiss();
		switch (msg.what) {
		case 1:
			ExitDialogListener exitDialogListener = new ExitDialogListener(
					this);
			Dialog dialog = ViewFactory.createConfirmDialog(
					activity,
					activity.getString(R.string.submit_result),
                    activity.getString(R.string.submit_success),
					exitDialogListener);
			dialog.show();
			break;
		case 2:
			Toast.makeText(activity, activity.getString(R.string.submit_error),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
