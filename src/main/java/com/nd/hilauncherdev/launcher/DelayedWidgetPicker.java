package com.nd.hilauncherdev.launcher;

import android.content.Intent;

/**
 * Hands a created shortcut to the add view, which places it at a free cell of its current screen.
 */
final class DelayedWidgetPicker implements Runnable {
    private final Launcher launcher;
    private final Intent data;

    DelayedWidgetPicker(Launcher launcher, Intent data) {
        this.launcher = launcher;
        this.data = data;
    }

    @Override
    public final void run() {
        if (launcher.getAddView() != null) {
            launcher.getAddView().placeIntentAtFreeCell(data);
        }
    }
}
