package com.nd.hilauncherdev.readme;

import android.os.Handler;
import android.os.Message;

/**
 * Any message sent to this handler ends the activity's wait for a second back press; the message
 * content is ignored.
 */
final class OldReadMeHandler extends Handler {
    final OldReadMeNewActivity activity;

    OldReadMeHandler(OldReadMeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.exitPending = false;
    }
}
