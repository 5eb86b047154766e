package com.nd.hilauncherdev.launcher.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * Takes the requests to install a home-screen shortcut while the user has chosen to confirm them
 * (instead of the shortcut being added at once).
 */
public interface ShortcutInterceptListener {

    boolean isInterceptEnabled();

    void onInterceptIntent(Context context, Intent data);
}
