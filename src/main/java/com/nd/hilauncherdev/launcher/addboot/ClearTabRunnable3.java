package com.nd.hilauncherdev.launcher.addboot;

/**
 * Builds the shortcut page without the flag set, when run from a post.
 */
final class ClearTabRunnable3 implements Runnable {
    final LauncherAddMainView mainView;

    ClearTabRunnable3(LauncherAddMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public final void run() {
        this.mainView.createShortcutPage(false);
    }
}
