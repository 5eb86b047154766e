package com.nd.hilauncherdev.launcher;

import android.content.Intent;

/** Adds the picked folder to the current screen once edit mode has been left. */
final class DelayedFolderAdder implements Runnable {
    private final Launcher launcher;
    private final Intent data;

    DelayedFolderAdder(Launcher launcher, Intent data) {
        this.launcher = launcher;
        this.data = data;
    }

    @Override
    public final void run() {
        LauncherResultHandler.addFolderFromResult(launcher, data);
    }
}
