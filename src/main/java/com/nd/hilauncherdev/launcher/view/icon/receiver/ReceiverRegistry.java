package com.nd.hilauncherdev.launcher.view.icon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.View;

/**
 * Registers an icon view's receiver for the filters of its icon behavior, and removes it again
 * when the view leaves the window.
 */
public final class ReceiverRegistry {

    private ReceiverRegistry() {
    }

    /** True when the receiver was registered for at least one filter. */
    public static boolean register(BroadcastReceiver receiver, Context context, IntentFilter[] filters) {
        if (receiver == null || filters == null || filters.length == 0) {
            return false;
        }
        boolean registered = false;
        for (IntentFilter filter : filters) {
            if (filter != null && filter.countActions() > 0) {
                context.registerReceiver(receiver, filter);
                registered = true;
            }
        }
        return registered;
    }

    public static void unregister(BroadcastReceiver receiver, View view) {
        if (receiver == null) {
            return;
        }
        try {
            view.getContext().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }
}
