package com.nd.hilauncherdev.launcher;

import android.content.Intent;

/**
 * Places a created shortcut on the screen that showed when the result came, once edit mode has
 * been left.
 */
final class DelayedShortcutAdder implements Runnable {
    private final Intent data;
    private final int screen;
    private final Launcher launcher;

    DelayedShortcutAdder(Intent data, int screen, Launcher launcher) {
        this.data = data;
        this.screen = screen;
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        LauncherResultHandler.placeShortcut(data, screen, launcher);
    }
}
