/*
 * Calls LocalThemeDetailActivity.initViews on the thread that owns this handler when a message
 * with what equal to 0 arrives. Any other message code is ignored.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.os.Handler;
import android.os.Message;

final class LocalThemeDetailHandler extends Handler {
    final LocalThemeDetailActivity activity;

    LocalThemeDetailHandler(LocalThemeDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.initViews();
                break;
        }
    }
}
