/*
 * Deferred call that builds the add view's my-phone page, passing false to createMyPhonePage.
 */
package com.nd.hilauncherdev.launcher.addboot;

final class ClearTabRunnable2 implements Runnable {
    final LauncherAddMainView mainView;

    ClearTabRunnable2(LauncherAddMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public final void run() {
        this.mainView.createMyPhonePage(false);
    }
}
