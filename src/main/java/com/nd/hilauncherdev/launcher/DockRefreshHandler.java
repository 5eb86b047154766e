/*
 * Refreshes the dock bar on every broadcast it receives, without looking at the action or extras;
 * it does nothing when no launcher is held.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastHandler;

final class DockRefreshHandler implements BroadcastHandler {
    final LauncherBroadcastManager manager;

    private DockRefreshHandler(LauncherBroadcastManager manager) {
        this.manager = manager;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    DockRefreshHandler(LauncherBroadcastManager manager, byte unused) {
        this(manager);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Launcher launcher = AppContextHolder.getLauncher();
        if (launcher != null) {
            launcher.getDockbar().refresh();
        }
    }
}
