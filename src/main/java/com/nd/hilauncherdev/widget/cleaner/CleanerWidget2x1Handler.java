/*
 * Periodic refresh loop for CleanerWidget2x1. Each message with what 0 first reschedules itself
 * 120000 ms later, matching refreshIntervalMs. It then samples usage and repaints without a toast,
 * but only when no launcher is known or the launcher is resumed.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.Launcher;

final class CleanerWidget2x1Handler extends Handler {

    final CleanerWidget2x1 widget;

    CleanerWidget2x1Handler(CleanerWidget2x1 widget2x) {
        this.widget = widget2x;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            // Rescheduling comes first, so a paused launcher skips the repaint but keeps the loop
            // running; any other what value is ignored.
            widget.refreshHandler.sendEmptyMessageDelayed(0, 120000L);
            Launcher launcher = AppContextHolder.getLauncher();
            if (launcher == null || launcher.isResumed()) {
                widget.refreshUsage();
                widget.showResult(false);
            }
        }
    }
}
