/*
 * Thread that, when started, calls the static ThemeManageReceiver.sendThemeCount with the receiver
 * given at construction, and does nothing else.
 */
package com.nd.hilauncherdev.plugin;

/**
 * Runs ThemeManageReceiver.sendThemeCount on its own thread.
 */
final class ReceiverDispatchThread extends Thread {
    final ThemeManageReceiver receiver;

    ReceiverDispatchThread(ThemeManageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        ThemeManageReceiver.sendThemeCount(this.receiver);
    }
}
