/*
 * On any message, schedules an InvalidateRunnable 100 ms later; the message contents are not read.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.os.Handler;
import android.os.Message;

final class InvalidateHandler
        extends Handler {
    final MoveDeskItemPreActivity activity;

    InvalidateHandler(MoveDeskItemPreActivity moveDeskItemPreActivity) {
        this.activity = moveDeskItemPreActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // The new Handler uses the looper of the thread running handleMessage.
        new Handler().postDelayed(new InvalidateRunnable(this), 100);
    }
}
