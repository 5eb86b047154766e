/*
 * Click listener that opens FeedbackActivity. No new-task flag is set, so the screen opens in the
 * activity's own task.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.widget.feedback.FeedbackActivity;

final class FeedbackClickListener
    implements android.view.View.OnClickListener
{

    FeedbackClickListener(PersonalCenterActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        Intent intent = new Intent(activity.context, FeedbackActivity.class);
        activity.startActivity(intent);
    }

    final PersonalCenterActivity activity;
}
