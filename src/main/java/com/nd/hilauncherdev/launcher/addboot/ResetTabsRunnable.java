/*
 * Deferred call that clears the preview workspace's touch-blocked flag, letting it take touches
 * again.
 */
package com.nd.hilauncherdev.launcher.addboot;

final class ResetTabsRunnable implements Runnable {
    final LauncherAddMainView mainView;

    ResetTabsRunnable(LauncherAddMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public final void run() {
        this.mainView.previewWorkspace.setTouchBlocked(false);
    }
}
