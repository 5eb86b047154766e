/*
 * Deferred call that builds the add view's shortcut page, passing false to createShortcutPage.
 */
package com.nd.hilauncherdev.launcher.addboot;

final class CreateShortcutPageRunnable implements Runnable {
    final LauncherAddMainView mainView;

    CreateShortcutPageRunnable(LauncherAddMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public final void run() {
        this.mainView.createShortcutPage(false);
    }
}
