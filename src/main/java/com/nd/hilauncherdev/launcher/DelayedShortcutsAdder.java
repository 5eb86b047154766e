package com.nd.hilauncherdev.launcher;

import android.content.Intent;

/** Adds the picked shortcuts to the current screen once edit mode has been left. */
final class DelayedShortcutsAdder implements Runnable {
    private final Launcher launcher;
    private final Intent data;

    DelayedShortcutsAdder(Launcher launcher, Intent data) {
        this.launcher = launcher;
        this.data = data;
    }

    @Override
    public final void run() {
        LauncherResultHandler.addShortcutsFromResult(launcher, data);
    }
}
