/*
 * Runnable posted back to the handler after an action-based icon load; running it sends empty
 * message 0 so the handler learns the icon changed.
 */
package com.nd.hilauncherdev.app.ui.view.iconprovider;

import android.os.Handler;

final class ActionIconCallback implements Runnable {
    private final Handler handler;
    final ActionIconTask task;

    ActionIconCallback(ActionIconTask task, Handler handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(0);
    }
}
