/*
 * Deferred call that builds the my-phone page, reaching the add view through the tab click
 * listener's mainView.
 */
package com.nd.hilauncherdev.launcher.addboot;

final class TabClearRunnable2 implements Runnable {
    final TabClickListener listener;

    TabClearRunnable2(TabClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.mainView.createMyPhonePage(false);
    }
}
