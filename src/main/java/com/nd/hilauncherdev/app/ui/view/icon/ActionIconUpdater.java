package com.nd.hilauncherdev.app.ui.view.icon;

import android.os.Handler;

/**
 * Tells the icon's host, on the handler's thread, that the icon loaded by ActionIconLoader is ready
 * (an empty message with what 0).
 */
final class ActionIconUpdater implements Runnable {
    final ActionIconLoader task;
    private final Handler handler;

    ActionIconUpdater(ActionIconLoader task, Handler handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(0);
    }
}
