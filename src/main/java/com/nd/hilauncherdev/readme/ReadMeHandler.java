/*
 * A handler that makes the ReadMeNewActivity run onClose for every message, whatever its content.
 */
package com.nd.hilauncherdev.readme;

import android.os.Handler;
import android.os.Message;

final class ReadMeHandler extends Handler {
    final ReadMeNewActivity activity;

    ReadMeHandler(ReadMeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.onClose();
    }
}
