/*
 * Reapplies the current theme when a broadcast arrives with a non-null intent and a launcher is
 * present. The work is not done inside onReceive. Instead it is posted to the launcher's handler
 * as a ThemeReloadTask, which looks the launcher up again when it runs.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastHandler;

final class ThemeReloadHandler implements BroadcastHandler {
    final LauncherBroadcastManager manager;

    private ThemeReloadHandler(LauncherBroadcastManager manager) {
        this.manager = manager;
    }

    ThemeReloadHandler(LauncherBroadcastManager manager, byte unused) {
        this(manager);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Launcher launcher = AppContextHolder.getLauncher();
            if (launcher != null) {
                launcher.handler.post(new ThemeReloadTask(this));
            }
        }
    }
}
