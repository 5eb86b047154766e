/*
 * Periodic refresh loop for CleanerWidget1x1: each message with what 0 first reschedules itself
 * 120000 ms (two minutes) later, then reloads the widget only when no launcher is known or the
 * launcher is resumed.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.Launcher;

final class CleanerWidget1x1Handler extends Handler {

    final CleanerWidget1x1 widget;

    CleanerWidget1x1Handler(CleanerWidget1x1 widget1x) {
        this.widget = widget1x;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            // Rescheduling happens before the resumed check, so the loop stays alive while the
            // launcher is paused; messages with any other what value are ignored.
            widget.refreshHandler.sendEmptyMessageDelayed(0, 120000L);
            Launcher launcher = AppContextHolder.getLauncher();
            if (launcher == null || launcher.isResumed()) {
                widget.reload();
            }
        }
    }

}
