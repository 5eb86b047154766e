package com.nd.hilauncherdev.launcher;

/** Drops the add panel once its closing has been handled. */
final class AddViewClosedTask implements Runnable {

    private final Launcher launcher;

    AddViewClosedTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        Launcher.clearAddView(launcher);
    }
}
