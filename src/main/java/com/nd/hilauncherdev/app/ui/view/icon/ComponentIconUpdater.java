package com.nd.hilauncherdev.app.ui.view.icon;

import android.os.Handler;

/**
 * Tells the icon's host, on the handler's thread, that the icon loaded by ComponentIconLoader is ready
 * (an empty message with what 0).
 */
final class ComponentIconUpdater implements Runnable {
    final ComponentIconLoader task;
    private final Handler handler;

    ComponentIconUpdater(ComponentIconLoader task, Handler handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(0);
    }
}
