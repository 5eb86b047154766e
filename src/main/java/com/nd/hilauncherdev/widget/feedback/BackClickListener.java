package com.nd.hilauncherdev.widget.feedback;

import android.view.View;

/**
 * Closes the feedback activity from the header's back button.
 */
final class BackClickListener implements android.view.View.OnClickListener {

    final FeedbackActivity activity;

    BackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }

}
