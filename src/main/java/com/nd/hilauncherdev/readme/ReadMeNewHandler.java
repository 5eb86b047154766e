/*
 * A handler that, for every message whatever its content, calls ReadMeNewActivity.resetExitPending
 * for its activity.
 */
package com.nd.hilauncherdev.readme;

import android.os.Handler;
import android.os.Message;

final class ReadMeNewHandler extends Handler {
    final ReadMeNewActivity activity;
    ReadMeNewHandler(ReadMeNewActivity context) {
        activity = context;
    }
    
    @Override
    public void handleMessage(Message msg) {
        ReadMeNewActivity.resetExitPending(activity);
    }
}
