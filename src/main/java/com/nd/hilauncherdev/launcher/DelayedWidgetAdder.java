package com.nd.hilauncherdev.launcher;

import android.content.Intent;

/**
 * Adds a bound widget on the screen that showed when the result came, once edit mode has been
 * left.
 */
final class DelayedWidgetAdder implements Runnable {
    private final Intent data;
    private final Launcher launcher;
    private final int screen;

    DelayedWidgetAdder(Intent data, Launcher launcher, int screen) {
        this.data = data;
        this.launcher = launcher;
        this.screen = screen;
    }

    @Override
    public final void run() {
        LauncherResultHandler.addWidget(data, launcher, screen);
    }
}
