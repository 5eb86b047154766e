package com.nd.hilauncherdev.launcher;

/** Draws the screens again, after items were added or a widget's package was removed. */
final class WidgetRefreshTask implements Runnable {
    private final Launcher launcher;

    WidgetRefreshTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        launcher.refreshWorkspace();
    }
}
