/*
 * On a system locale change, builds a LocaleUpdater for the receiving context and runs its update;
 * other actions are ignored.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.BroadcastHandler;

final class LocaleChangeHandler implements BroadcastHandler {
    final LauncherBroadcastManager manager;

    private LocaleChangeHandler(LauncherBroadcastManager manager) {
        this.manager = manager;
    }

    /**
     * The byte argument is ignored; it only sets this constructor apart from the private one.
     */
    LocaleChangeHandler(LauncherBroadcastManager manager, byte unused) {
        this(manager);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.LOCALE_CHANGED")) {
            new LocaleUpdater(context).update();
        }
    }
}
