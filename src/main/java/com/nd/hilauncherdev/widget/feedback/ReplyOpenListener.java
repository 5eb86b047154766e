/*
 * Opens FeedbackReplyActivity from the form's header button. FLAG_ACTIVITY_CLEAR_TOP clears the
 * activities above an existing instance in the task instead of stacking another copy.
 */
package com.nd.hilauncherdev.widget.feedback;

import android.content.Intent;
import android.view.View;

final class ReplyOpenListener implements View.OnClickListener {
	final FeedbackActivity activity;
	

    ReplyOpenListener(FeedbackActivity activity) {
        this.activity = activity;  
    }
    
    public final void onClick(View v) {
        Intent i = new Intent(activity, FeedbackReplyActivity.class);
        //禁止打开多个
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
    }
}
