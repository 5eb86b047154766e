package com.nd.hilauncherdev.widget.variety;

import com.nd.hilauncherdev.launcher.Launcher;

/**
 * Refreshes the workspace, then sets the current screen to 500 and then 1000.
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
        // Both calls are made, one after the other, with no delay between them.
        this.launcher.setCurrentScreen(500);
        this.launcher.setCurrentScreen(1000);
    }
}
