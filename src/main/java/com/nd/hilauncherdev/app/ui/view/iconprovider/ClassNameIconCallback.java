/*
 * Runnable posted by ClassNameIconTask once the icon is set; running it sends empty message 0
 * through the same handler.
 */
package com.nd.hilauncherdev.app.ui.view.iconprovider;

import android.os.Handler;

final class ClassNameIconCallback implements Runnable {
    private final Handler handler;
    final ClassNameIconTask task;

    ClassNameIconCallback(ClassNameIconTask task, Handler handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(0);
    }
}
