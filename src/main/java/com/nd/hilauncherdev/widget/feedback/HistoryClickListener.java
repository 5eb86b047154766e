/*
 * Opens the feedback reply screen from the feedback activity when the attached view is clicked.
 */
package com.nd.hilauncherdev.widget.feedback;

import android.content.Intent;
import android.view.View;

final class HistoryClickListener implements android.view.View.OnClickListener {

    final FeedbackActivity activity;

    HistoryClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent feedbackReplyIntent = new Intent(activity,FeedbackReplyActivity.class);
        // If a reply activity is already in the task, CLEAR_TOP closes the activities above it
        // instead of stacking another copy.
        feedbackReplyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(feedbackReplyIntent);
    }

}
