/*
 * A Runnable whose run method sends one broadcast with the refreshShortcutUiAction action through
 * the Context passed at construction, whenever the caller chooses to run it.
 */
package com.nd.hilauncherdev.app;

import android.content.Context;
import android.content.Intent;

final class DelayedBroadcast implements Runnable {

    final ActionDispatcher dispatcher;
    private final Context context;

    DelayedBroadcast(ActionDispatcher dispatcher, Context context) {
        this.dispatcher = dispatcher;
        this.context = context;
    }

    @Override
    public final void run() {
        context.sendBroadcast(new Intent(SettingKeys.refreshShortcutUiAction));
    }
}
