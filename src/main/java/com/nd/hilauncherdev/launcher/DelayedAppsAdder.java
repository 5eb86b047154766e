package com.nd.hilauncherdev.launcher;

import android.content.Intent;

/** Adds the picked apps to the current screen once edit mode has been left. */
final class DelayedAppsAdder implements Runnable {
    private final Launcher launcher;
    private final Intent data;

    DelayedAppsAdder(Launcher launcher, Intent data) {
        this.launcher = launcher;
        this.data = data;
    }

    @Override
    public final void run() {
        LauncherResultHandler.addAppsFromResult(launcher, data);
    }
}
