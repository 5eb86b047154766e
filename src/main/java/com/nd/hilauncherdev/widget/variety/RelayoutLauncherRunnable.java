package com.nd.hilauncherdev.widget.variety;

import com.nd.hilauncherdev.launcher.Launcher;

/**
 * Refreshes the workspace now, and again after 500 ms and after 1000 ms, once the new widget
 * is laid out.
 */
final class RelayoutLauncherRunnable implements Runnable {
    final VarietyTemplatesActivity activity;
    private final Launcher launcher;

    RelayoutLauncherRunnable(VarietyTemplatesActivity activity, Launcher launcher) {
        this.activity = activity;
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        this.launcher.refreshWorkspace();
        this.launcher.delayRefresh(500);
        this.launcher.delayRefresh(1000);
    }
}
