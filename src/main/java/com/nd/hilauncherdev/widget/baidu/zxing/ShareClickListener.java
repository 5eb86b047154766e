/*
 * Shares the scan content as plain text through the system chooser, then finishes the activity.
 * The content is formatted into quick_share_message and sent both as "sms_body" and as EXTRA_TEXT,
 * along with a subject.
 */
package com.nd.hilauncherdev.widget.baidu.zxing;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.nd.android.pandahome2.R;

final class ShareClickListener implements View.OnClickListener {
    final CaptureResultActivity activity;
    private final Resources resources;
    private final String content;

    ShareClickListener(final CaptureResultActivity activity, final Resources resources, final String content) {
        this.activity = activity;
        this.resources = resources;
        this.content = content;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String sms = resources
                .getString(R.string.quick_share_message, content);
        intent.putExtra("sms_body", sms);
        intent.putExtra(Intent.EXTRA_SUBJECT,
                resources.getString(R.string.quick_share_subject));
        intent.putExtra(Intent.EXTRA_TEXT, sms);
        // Finishing right after starting the chooser is fine, because the chooser and the target
        // app run in their own activities.
        activity.startActivity(Intent.createChooser(intent, resources
                .getString(R.string.quick_share_title)));
        activity.finish();
    }
}
