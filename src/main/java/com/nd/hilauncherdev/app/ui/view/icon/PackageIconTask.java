package com.nd.hilauncherdev.app.ui.view.icon;

import android.os.Handler;

/**
 * Tells the icon's host, on the handler's thread, that the icon loaded by PackageIconLoaderTask is ready
 * (an empty message with what 0).
 */
final class PackageIconTask implements Runnable {
    final PackageIconLoaderTask task;
    private final Handler handler;

    PackageIconTask(PackageIconLoaderTask task, Handler handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(0);
    }
}
