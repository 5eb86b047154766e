/*
 * Turns a posted send result into UI on FeedbackActivity. It always dismisses the activity's
 * progress dialog, then shows a failure confirm dialog for what 1 or a success toast for what 2.
 */
package com.nd.hilauncherdev.widget.feedback;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.hilauncherdev.framework.ViewFactory;

final class FeedbackResultHandler extends Handler {
    final FeedbackActivity activity;

    FeedbackResultHandler(FeedbackActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
    	// This is dismissed for every message, including codes other than 1 and 2, which otherwise
    	// do nothing.
    	activity.progressDialog.dismiss();
        switch (message.what) {
        case 1:
            DialogInterface.OnClickListener rClickListener;
            Dialog sendfailDialog;

            // The confirm action is given this handler.
            rClickListener = new RetryClickListener(this);

            sendfailDialog = ViewFactory.createConfirmDialog(activity,
            									activity.getString(R.string.widget_feedback_fail_title),
            								    activity.getString(R.string.widget_feedback_fail_body), rClickListener);

            sendfailDialog.show();
            break;

        case 2:
            Toast toast;

            toast = Toast.makeText(activity, activity.getString(R.string.widget_feedback_successfully), Toast.LENGTH_SHORT);

            toast.show();
            break;
        }
    }
}
