package com.nd.hilauncherdev.launcher.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the receivers declared in the manifest: the broadcast is handed to handleReceive.
 */
public abstract class HiBroadcastStaticReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        handleReceive(context, intent);
    }

    public abstract void handleReceive(Context context, Intent intent);
}
