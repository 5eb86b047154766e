package com.nd.hilauncherdev.launcher.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the widgets and plugins that follow the home screen when it comes to the front, leaves it
 * and stops, so that they start and stop their updates with it.
 */
public final class LauncherBroadcasts {

    public static final String ACTION_LAUNCHER_RESUME = "com.nd.hilauncherdev.action.LAUNCHER_RESUME";
    public static final String ACTION_LAUNCHER_PAUSE = "com.nd.hilauncherdev.action.LAUNCHER_PAUSE";
    public static final String ACTION_LAUNCHER_STOP = "com.nd.hilauncherdev.action.LAUNCHER_STOP";

    private LauncherBroadcasts() {
    }

    /** The home screen is shown: listeners register their updates. */
    public static void register(Context context) {
        send(context, ACTION_LAUNCHER_RESUME);
    }

    /** The home screen is left: listeners unregister their updates. */
    public static void unregister(Context context) {
        send(context, ACTION_LAUNCHER_PAUSE);
    }

    public static void sendStop(Context context) {
        send(context, ACTION_LAUNCHER_STOP);
    }

    private static void send(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
