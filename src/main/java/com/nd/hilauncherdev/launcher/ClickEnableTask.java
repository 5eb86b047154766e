package com.nd.hilauncherdev.launcher;

/** Lets the launcher take clicks again after the pause that follows a click. */
final class ClickEnableTask implements Runnable {

    private final Launcher launcher;

    ClickEnableTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        Launcher.enableClick(launcher);
    }
}
