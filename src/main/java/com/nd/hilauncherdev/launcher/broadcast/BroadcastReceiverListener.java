package com.nd.hilauncherdev.launcher.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * A listener that LauncherBroadcastReceiverManager calls for each action it was registered for.
 */
public interface BroadcastReceiverListener {
    void onReceive(Context context, Intent intent);
}
