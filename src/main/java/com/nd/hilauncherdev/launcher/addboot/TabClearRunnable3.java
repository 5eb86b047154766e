/*
 * Deferred call that builds the shortcut page, reaching the add view through the tab click
 * listener's mainView.
 */
package com.nd.hilauncherdev.launcher.addboot;

final class TabClearRunnable3 implements Runnable {
    final TabClickListener listener;

    TabClearRunnable3(TabClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.mainView.createShortcutPage(false);
    }
}
