/*
 * Adds a widget from the held intent to the launcher at the add view's current cell index, then
 * scrolls the add view back to its start with a duration of 300.
 */
package com.nd.hilauncherdev.launcher.addboot;

import android.content.Intent;

import com.nd.hilauncherdev.launcher.LauncherResultHandler;

final class AddIntentRunnable implements Runnable {
    private final Intent intent;
    final LauncherAddMainView mainView;

    AddIntentRunnable(LauncherAddMainView mainView, Intent intent) {
        this.mainView = mainView;
        this.intent = intent;
    }

    @Override
    public final void run() {
        // The cell index is read when run() executes, so it is the cell current at that moment,
        // not when the runnable was made.
        LauncherResultHandler.addWidget(this.intent, this.mainView.launcher, this.mainView.getCurrentCellIndex());
        this.mainView.scrollToStart();
        this.mainView.scrollWithDuration(300L);
    }
}
