/*
 * Deferred call that re-enables touch on the add view through its enableTouch method.
 */
package com.nd.hilauncherdev.launcher.addboot;

final class ShowTabsRunnable implements Runnable {
    final LauncherAddMainView mainView;

    ShowTabsRunnable(LauncherAddMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public final void run() {
        this.mainView.enableTouch();
    }
}
