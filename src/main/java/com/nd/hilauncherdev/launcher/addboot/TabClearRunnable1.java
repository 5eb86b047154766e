/*
 * Deferred call that builds the app page, reaching the add view through the tab click listener's
 * mainView.
 */
package com.nd.hilauncherdev.launcher.addboot;

final class TabClearRunnable1 implements Runnable {
    final TabClickListener listener;

    TabClearRunnable1(TabClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.mainView.createAppPage(false);
    }
}
