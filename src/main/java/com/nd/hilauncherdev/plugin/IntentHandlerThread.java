/*
 * Thread that keeps the receiver, context and intent given at construction and, when started,
 * passes all three to the static ThemeManageReceiver.getAllThemes, so that call runs on this
 * thread rather than the caller's.
 */
package com.nd.hilauncherdev.plugin;

import android.content.Context;
import android.content.Intent;

/**
 * Runs intent handling off the broadcast thread by delegating to ThemeManageReceiver.getAllThemes.
 */
final class IntentHandlerThread extends Thread {
    private final Context context;
    private final Intent intent;
    final ThemeManageReceiver receiver;

    IntentHandlerThread(ThemeManageReceiver receiver, Context context, Intent intent) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        ThemeManageReceiver.getAllThemes(this.receiver, this.context, this.intent);
    }
}
