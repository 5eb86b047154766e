/*
 * Deferred call that builds the add view's app page, passing false to createAppPage.
 */
package com.nd.hilauncherdev.launcher.addboot;

final class ClearTabRunnable implements Runnable {
    final LauncherAddMainView mainView;

    ClearTabRunnable(LauncherAddMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public final void run() {
        this.mainView.createAppPage(false);
    }
}
