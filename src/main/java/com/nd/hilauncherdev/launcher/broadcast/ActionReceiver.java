package com.nd.hilauncherdev.launcher.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One registered receiver of LauncherBroadcastReceiverManager: it holds the merged filter and
 * hands each broadcast to the listeners of its action.
 */
final class ActionReceiver extends BroadcastReceiver {
    final Map listenersByAction = new HashMap();
    final IntentFilter intentFilter = new IntentFilter();
    final LauncherBroadcastReceiverManager manager;

    ActionReceiver(LauncherBroadcastReceiverManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        List listeners = (List) listenersByAction.get(intent.getAction());
        if (listeners == null) {
            return;
        }
        // A copy, so a listener may unregister itself while being called.
        for (Object listener : new ArrayList(listeners)) {
            ((BroadcastReceiverListener) listener).onReceive(context, intent);
        }
    }
}
