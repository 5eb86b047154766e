/*
 * On any message, runs the activity's access$700 routine and then dismisses its progress dialog;
 * the message itself is not read.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.os.Handler;
import android.os.Message;

final class ItemPreHandler
        extends Handler {
    final MoveDeskItemPreActivity activity;

    ItemPreHandler(MoveDeskItemPreActivity moveDeskItemPreActivity) {
        this.activity = moveDeskItemPreActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        MoveDeskItemPreActivity.access$700(this.activity);
        this.activity.progressDialog.dismiss();
    }
}
