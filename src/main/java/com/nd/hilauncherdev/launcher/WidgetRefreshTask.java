package com.nd.hilauncherdev.launcher;

/** After a widget's package was removed: the screens are drawn again. */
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
