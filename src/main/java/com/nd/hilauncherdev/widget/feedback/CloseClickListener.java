package com.nd.hilauncherdev.widget.feedback;

import android.view.View;

/**
 * Closes the feedback activity from the header's back button.
 */
final class CloseClickListener implements android.view.View.OnClickListener {

    final FeedbackActivity activity;

    CloseClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }

}
